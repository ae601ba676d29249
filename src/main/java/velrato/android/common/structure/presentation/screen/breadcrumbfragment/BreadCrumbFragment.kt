package velrato.android.common.structure.presentation.screen.breadcrumbfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.zonazero.R

/**
 * One step of a breadcrumb flow such as the onboarding: a title and a content view, with the
 * host's primary and secondary buttons acting on the selected step.
 */
abstract class BreadCrumbFragment : Fragment() {

    /** The host that moves the flow on. */
    interface Listener {
        fun onNextStep()

        fun continueToNextScreen()
    }

    /** Set by the host while this step is the one shown. */
    var selected = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bread_crumb, container, false)

    fun setTitle(titleResId: Int) {
        requireView().findViewById<TextView>(R.id.bread_crumb_title).setText(titleResId)
    }

    fun setContentView(contentView: View) {
        val holder = requireView().findViewById<FrameLayout>(R.id.bread_crumb_content)
        holder.removeAllViews()
        holder.addView(contentView)
    }

    abstract fun getListener(): Listener?

    abstract fun isSelectedScreen(): Boolean

    abstract fun getPrimaryButtonTextId(): Int

    abstract fun hasSecondaryButton(): Boolean

    abstract fun getSecondaryButtonTextId(): Int

    abstract fun onBreadCrumbSelected()

    abstract fun onPrimaryButtonClicked()

    abstract fun onSecondaryButtonClicked()

    abstract fun skip()
}
