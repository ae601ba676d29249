/*
 * Runs a coach registration survey screen in which the user picks one client-count range, any
 * number of coaching goals and a yes or no answer for a physical location. The presenter holds all
 * answers, and the fragment only wires button listeners that write into the presenter and then
 * call presenter.updateView(), which reports back through the View methods here. In onViewCreated
 * the presenter is built first, then every listener is attached, and only then are its view and
 * button-to-option map set and the first updateView run.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.view.getNavigationBarHeight
import app.ui.view.inflate
import app.ui.view.setDisabled
import app.ui.view.setEnabled
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.coach.register.common.interactor.CoachSurveyInteractor
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyAmountOfClientsOption
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyGoalOption
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.presenter.RegisterCoachSurveyPresenter
import velrato.android.virtuagym.structure.presentation.widget.outlinedimagebutton.SelectableOutlinedImageButton
import kotlinx.android.synthetic.main.fragment_register_coach_survey.*

class RegisterCoachSurveyFragment : Fragment(), RegisterCoachSurveyPresenter.View {
    // Assigned only in onViewCreated, so any View getter called before that throws
    // UninitializedPropertyAccessException.
    lateinit var presenter: RegisterCoachSurveyPresenter

    override fun getAmountOfClients(): CoachSurveyAmountOfClientsOption? {
        return presenter.amountOfClients
    }

    override fun getCoachGoals(): Set<CoachSurveyGoalOption> {
        return presenter.coachGoals
    }

    override fun hasPhysicalLocation(): Boolean? {
        return presenter.physicalLocation
    }

    // Order matters: onViewCreated pairs this list by position with
    // CoachSurveyAmountOfClientsOption.values(), so it must follow the enum's declaration order,
    // and zip drops any extra items on the longer side.
    override fun getAmountOfClientsOptionViews(): List<SelectableOutlinedImageButton> {
        return listOf(
            client_size_0_till_3_button,
            client_size_4_till_10_button,
            client_size_11_till_20_button,
            client_size_20_or_more_button
        )

    }

    override fun enableRegisterButton() {
        register_button.setEnabled(null)
    }

    override fun disableRegisterButton() {
        register_button.setDisabled()
    }

    // Keeps the two location buttons opposite, so exactly one of them shows as checked for either
    // value.
    override fun updatePhysicalLocationsVisuals(hasPhysicalLocation: Boolean) {
        physical_location_yes_button.setIsChecked(hasPhysicalLocation)
        physical_location_no_button.setIsChecked(!hasPhysicalLocation)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container nothing is inflated and the fragment has no view.
        return container?.inflate(R.layout.fragment_register_coach_survey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the provided component is not an
        // ActivityComponent.
        val component = ComponentProvider.getComponent(this as Fragment) as ActivityComponent
        presenter = RegisterCoachSurveyPresenter().apply {
            dataProvider = component.dataProvider.get()
            interactor = CoachSurveyInteractor()
        }

        // Keep the scrollable content clear of the navigation bar.
        context?.let {
            with(scroll_view) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    getNavigationBarHeight(it)
                )
            }
        }

        onClientAmountClicked(
            client_size_0_till_3_button,
            CoachSurveyAmountOfClientsOption.CLIENTS_0_TILL_3
        )
        onClientAmountClicked(
            client_size_4_till_10_button,
            CoachSurveyAmountOfClientsOption.CLIENTS_4_TILL_10
        )
        onClientAmountClicked(
            client_size_11_till_20_button,
            CoachSurveyAmountOfClientsOption.CLIENTS_11_TILL_20
        )
        onClientAmountClicked(
            client_size_20_or_more_button,
            CoachSurveyAmountOfClientsOption.CLIENTS_MORE_THAN_20
        )
        // The yes and no listeners get the fragment itself rather than a lambda, so they reach the
        // presenter through it.
        physical_location_yes_button.setOnCheckedChangeListener(
            PhysicalLocationYesCheckedListener(
                this
            )
        )
        physical_location_no_button.setOnCheckedChangeListener(
            PhysicalLocationNoCheckedListener(
                this
            )
        )
        onCoachGoalClicked(
            exercise_coaching_button,
            CoachSurveyGoalOption.EXERCISE_COACHING
        )
        onCoachGoalClicked(
            nutrition_coaching_button,
            CoachSurveyGoalOption.NUTRITION_COACHING
        )
        onCoachGoalClicked(
            progress_tracking_button,
            CoachSurveyGoalOption.PROGRESS_TRACKING
        )
        onCoachGoalClicked(
            client_communication_button,
            CoachSurveyGoalOption.CLIENT_COMMUNICATION
        )
        onCoachGoalClicked(
            scheduling_button,
            CoachSurveyGoalOption.SCHEDULING
        )
        onCoachGoalClicked(
            payments_button,
            CoachSurveyGoalOption.PAYMENTS
        )
        register_button.setOnClickListener(
            RegisterClickListener(this)
        )

        // The view is set before updateView so the presenter can call back into this fragment on
        // that first pass.
        presenter.view = this
        // For example, client_size_0_till_3_button maps to the first enum constant and
        // client_size_20_or_more_button to the fourth.
        presenter.amountOfClientsByView = getAmountOfClientsOptionViews().zip(CoachSurveyAmountOfClientsOption.values()).toMap()
        presenter.updateView()
    }

    // Makes the four client buttons behave as single choice while the widget itself allows free
    // toggling. If 4 to 10 is selected and the user checks 11 to 20, amountOfClients becomes
    // CLIENTS_11_TILL_20 and the loop unchecks the 4 to 10 button. Should that uncheck fire this
    // listener again, the else-if check leaves the new choice in place, because it no longer
    // matches the old option.
    private fun onClientAmountClicked(view: SelectableOutlinedImageButton, amountOfClientsOption: CoachSurveyAmountOfClientsOption) {
        view.setOnCheckedChangeListener(object : SelectableOutlinedImageButton.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                if (isChecked) {
                    presenter.amountOfClients = amountOfClientsOption
                } else if (presenter.amountOfClients == amountOfClientsOption) {
                    presenter.amountOfClients = null
                }
                presenter.amountOfClientsByView.forEach { entry ->
                    if (entry.value != presenter.amountOfClients && entry.key.isChecked) {
                        entry.key.setIsChecked(false)
                    }
                }
                presenter.updateView()
            }
        })
    }

    // Goals are multi-choice, so each button only adds or removes its own option. Because the
    // presenter keeps them in a set, checking the same goal again adds no duplicate.
    private fun onCoachGoalClicked(view: SelectableOutlinedImageButton, coachSurveyGoalOption: CoachSurveyGoalOption) {
        view.setOnCheckedChangeListener(object : SelectableOutlinedImageButton.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean) {
                if (isChecked) {
                    presenter.coachGoals.add(coachSurveyGoalOption)
                } else {
                    presenter.coachGoals.remove(coachSurveyGoalOption)
                }
                // Runs after every toggle, so the register button state follows the latest
                // answers.
                presenter.updateView()
            }
        })
    }

    companion object
}
