package velrato.android.virtuagym.structure.presentation.screen.challenge.detail.tabs.updates.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * The challenge detail's updates tab; the first commit names it only as a tab of the screen, so
 * it is a plain empty page.
 */
class ChallengeUpdatesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext())
}
