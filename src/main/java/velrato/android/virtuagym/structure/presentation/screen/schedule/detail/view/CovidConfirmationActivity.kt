/*
 * Shows a confirmation screen whose action button can be used only while a checkbox is ticked.
 * onCreate gets the accent color and an interactor from the app component, builds the presenter,
 * sets up the toolbar and wires the checkbox and button. A tap on the button goes to the
 * presenter, which can call back finishWithResult through the View interface. That closes the
 * screen with RESULT_OK and the launching intent.
 */
package velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view

import android.os.Bundle
import app.activity.cardio.data.ComponentProvider
import velrato.android.common.structure.domain.branding.AccentColor
import app.ui.view.addTappableBottomMargin
import app.ui.view.setDisabled
import app.ui.view.setEnabled
import app.ui.view.setOnClickListenerWithClickGuard
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.presenter.CovidConfirmationPresenter
import kotlinx.android.synthetic.main.activity_covid_confirmation.*

class CovidConfirmationActivity : BaseActivity(), CovidConfirmationPresenter.View {

    // Built in onCreate rather than injected, and it gets its view only after every listener is
    // attached.
    lateinit var presenter: CovidConfirmationPresenter
    // Read once in onCreate; the enabled button is tinted with this color.
    lateinit var accentColor: AccentColor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_covid_confirmation)
        val injector: AppComponent =
            ComponentProvider.provideComponent(this) as AppComponent

        accentColor = injector.dataComponent.provideAccentColor()

        presenter = CovidConfirmationPresenter()
        presenter.interactor = injector.interactorProvider.get()

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.title = resources.getString(R.string.covid_title)
        // The root view is passed together with the color resource for the non-gesture navigation
        // bar.
        setNonGestureBarColor(R.color.navigation_transparency_light, root_view)

        // The action button is only usable while the confirmation is checked
        confirmation_checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) enableActionButton() else disableActionButton()
        }
        // The click guard wraps the presenter call, so a confirmed tap goes through this one entry
        // point.
        action_button.setOnClickListenerWithClickGuard { presenter.onActionButtonClicked() }

        action_button.addTappableBottomMargin()

        // The button starts disabled, and only the checkbox listener can enable it.
        disableActionButton()
        // Assigned last, so the presenter can reach the view only once the screen is fully set up.
        presenter.view = this

    }

    override fun finishWithResult() {
        // The incoming intent is handed back unchanged as the result data.
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun disableActionButton() {
        action_button.setDisabled()
    }

    private fun enableActionButton() {
        action_button.setEnabled(accentColor.getColor())
    }

    // Static wrappers that let Java code reach the private enable and disable methods.
    companion object {
        /** The check box's handlers as Java calls them (CovidCheckedChangeListener). */
        @JvmStatic
        fun enableActionButton(activity: CovidConfirmationActivity) = activity.enableActionButton()

        @JvmStatic
        fun disableActionButton(activity: CovidConfirmationActivity) = activity.disableActionButton()
    }

    override fun finish() {
        super.finish()
        // Applied after every finish, including the one in finishWithResult, so the screen always
        // leaves with the push-out-to-right animation.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }
}
