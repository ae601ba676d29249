/*
 * Shows one onboarding page. title and subTitle must be set before the view is created, because
 * onViewCreated copies them into the page's text views only once.
 */
package app.coach.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.view.inflate
import kotlinx.android.synthetic.main.fragment_coach_onboarding_page.*
import velrato.android.virtuagym.pro.zonazero.R

/** One page of the coach onboarding's explanation: its title and subtitle. */
class CoachOnboardingPageFragment : Fragment() {
    var title: String = ""
    var subTitle: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container no view is returned, so onViewCreated is not called and no text is
        // set.
        return container?.inflate(R.layout.fragment_coach_onboarding_page)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        page_title.text = title
        page_subtitle.text = subTitle
    }
}
