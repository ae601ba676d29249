/*
 * Shows the challenge passed in the fragment's arguments as its description, in one padded text
 * view.
 */
package velrato.android.virtuagym.structure.presentation.screen.challenge.detail.tabs.information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.android.fitness.structure.domain.model.challenge.Challenge

/** The challenge detail's information tab: the challenge's description. */
class ChallengeInformationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when no arguments were set. The non-null cast also fails if
        // "extra_challenge" is missing or holds another type.
        val challenge = requireArguments().getSerializable("extra_challenge") as Challenge
        val text = TextView(requireContext())
        // One keyline dimension pads all four sides.
        val padding = resources.getDimensionPixelSize(velrato.android.virtuagym.pro.zonazero.R.dimen.keyline1)
        text.setPadding(padding, padding, padding, padding)
        text.text = challenge.descriptionText()
        return text
    }
}
