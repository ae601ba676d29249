/*
 * Shows the first registration step and acts as its presenter's view. The name fields are read
 * straight from the layout. Every text change in either field asks the presenter to re-check
 * whether Next may be on. Next hands the click to the presenter, which posts the next-step
 * request.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.welcome.registercoach.basicInfo.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.view.inflate
import app.ui.view.setDisabled
import app.ui.view.setEnabled
import kotlinx.android.synthetic.main.fragment_register_coach_basic_info.*
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.coach.welcome.registercoach.basicInfo.presenter.RegisterCoachBasicInfoPresenter

/** The coach registration's basic info step: the coach's and the club's names, and Next. */
class RegisterCoachBasicInfoFragment : Fragment(), RegisterCoachBasicInfoPresenter.View {
    val presenter = RegisterCoachBasicInfoPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container, no view is made.
        return container?.inflate(R.layout.fragment_register_coach_basic_info)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any listener or updateView call, since the presenter reads the fields through
        // this view.
        presenter.view = this
        val watcher = object : TextWatcher {
            override fun afterTextChanged(text: Editable?) = presenter.updateView()
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        coach_name.addTextChangedListener(watcher)
        club_name.addTextChangedListener(watcher)
        basic_info_next_button.setOnClickListener { presenter.onNextClicked() }
        // Sets the button's state from the text the fields hold now, so an empty form starts with
        // Next off.
        presenter.updateView()
    }

    override fun getCoachName() = coach_name.text.toString()

    override fun getClubName() = club_name.text.toString()

    override fun enableNextButton() = basic_info_next_button.setEnabled(null)

    override fun disableNextButton() = basic_info_next_button.setDisabled()
}
