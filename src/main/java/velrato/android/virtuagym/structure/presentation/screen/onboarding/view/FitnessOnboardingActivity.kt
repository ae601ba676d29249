/*
 * Keeps an ordered list of step fragments and the index of the one shown. showStep swaps the
 * fragment in, moves the selected flag and refreshes the two shared buttons from that step's
 * texts. Button taps go to the current step, and the buttons are refreshed afterwards. A step
 * moves the flow on by calling onNextStep or continueToNextScreen, and after the last step a
 * preference flag is written and home opens.
 */
package velrato.android.virtuagym.structure.presentation.screen.onboarding.view

import android.os.Bundle
import android.widget.Button
import app.activity.cardio.data.ComponentProvider
import app.onboarding.pro.view.ProBreadCrumbFragment
import app.onboarding.userdetails.UserDetailsBreadCrumbFragment
import common.AppBase
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The onboarding of a new member: personal details, then Basic or Pro, then home. The buttons act
 * on the step shown; a step moves the flow on through its listener.
 */
class FitnessOnboardingActivity : BaseActivity(), BreadCrumbFragment.Listener {

    /**
     * The fragments are created once with the activity, and their order here is the order of the
     * flow.
     */
    private val steps: List<BreadCrumbFragment> = listOf(UserDetailsBreadCrumbFragment(), ProBreadCrumbFragment())
    private var stepIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fitness_onboarding)
        findViewById<Button>(R.id.onboarding_primary_button).setOnClickListener {
            steps[stepIndex].onPrimaryButtonClicked()
            // Refreshing after the step handles the tap shows its texts as they stand then, even
            // if the tap moved the flow on.
            updateButtons()
        }
        findViewById<Button>(R.id.onboarding_secondary_button).setOnClickListener {
            steps[stepIndex].onSecondaryButtonClicked()
            updateButtons()
        }
        showStep(0)
    }

    private fun showStep(index: Int) {
        // On the first call stepIndex is already 0, so step 0 is deselected and then selected
        // again.
        steps[stepIndex].selected = false
        stepIndex = index
        val step = steps[index]
        step.selected = true
        // commitNow runs the replace at once, so the step is in place when onBreadCrumbSelected is
        // called.
        supportFragmentManager.beginTransaction().replace(R.id.onboarding_step_container, step).commitNow()
        step.onBreadCrumbSelected()
        updateButtons()
    }

    private fun updateButtons() {
        // After the last step calls finish(), the click handler still calls this method, and the
        // guard leaves the buttons alone.
        if (isFinishing) {
            return
        }
        val step = steps[stepIndex]
        findViewById<Button>(R.id.onboarding_primary_button).setText(step.getPrimaryButtonTextId())
        val secondary = findViewById<Button>(R.id.onboarding_secondary_button)
        // A step with no secondary button hides it with GONE, and the text is set only when the
        // button is shown.
        secondary.visibility = if (step.hasSecondaryButton()) Button.VISIBLE else Button.GONE
        if (step.hasSecondaryButton()) {
            secondary.setText(step.getSecondaryButtonTextId())
        }
    }

    override fun onNextStep() {
        continueToNextScreen()
    }

    /** The next step, or after the last one the onboarding is complete and home opens. */
    override fun continueToNextScreen() {
        // With two steps, index 0 leads to step 1, and from index 1 the onboarding ends.
        if (stepIndex + 1 < steps.size) {
            showStep(stepIndex + 1)
        } else {
            // The completion flag is stored before home opens; apply() writes it to disk in the
            // background.
            AppBase.prefs.sharedPreferences.edit().putBoolean("usersettings.onboarding_complete", true).apply()
            (ComponentProvider.getComponent(this) as ActivityComponent).provideActivityNavigator().openHome()
            finish()
        }
    }
}
