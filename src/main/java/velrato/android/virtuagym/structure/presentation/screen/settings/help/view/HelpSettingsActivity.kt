/*
 * Shows the help settings screen, with a checkbox that turns tooltips on or off and a row that
 * starts sending feedback. onCreate builds the presenter and its interactor by hand from the app
 * component, sets up the toolbar, and loads the stored tooltip flag into the checkbox. Each tap is
 * first tracked through the presenter and then acted on. onResume reports the screen to analytics,
 * and onPause clears the presenter's subscriptions.
 */
package velrato.android.virtuagym.structure.presentation.screen.settings.help.view

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout

import app.android.common.settings.AppSettings
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import app.ui.view.setOnClickListenerWithClickGuard
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.screen.help.model.HelpSettingsInteractor
import velrato.android.common.structure.presentation.widget.dialog.feedback.FeedbackDialogPresenter
import velrato.android.common.structure.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.structure.presentation.widget.toolbar.BrandAwareToolbar
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.settings.help.presenter.HelpSettingsPresenter
import velrato.android.virtuagym.structure.presentation.widget.settings.SettingsItemView

import app.ui.ViewIds

import javax.inject.Inject

class HelpSettingsActivity : BaseActivity() {
    companion object

    /**
     * Although this is marked for injection, onCreate assigns it directly, and that happens before
     * onPause or onResume can read it.
     */
    @Inject
    lateinit var presenter: HelpSettingsPresenter

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_settings)

        val appComponent = ComponentProvider.getComponent(this) as AppComponent
        // The presenter is wired field by field, and every collaborator comes from the same app
        // component. appSettings and appBase are fetched through provider get() calls at this
        // point.
        presenter = HelpSettingsPresenter().apply {
            appSettings = appComponent.appSettingsProvider.get()
            interactor = HelpSettingsInteractor().apply {
                appBase = appComponent.appBaseProvider.get()
                apiService = appComponent.apiService
                resourceRetriever = appComponent.resourceRetriever
                weightUnit = appComponent.weightUnit
                context = appComponent.context
            }
            analyticsInteractor = appComponent.analyticsInteractor
            // The feedback dialog presenter is bound to this activity, so its dialogs are shown
            // from this screen.
            feedbackDialogPresenter = FeedbackDialogPresenter(this@HelpSettingsActivity, appComponent.dialogFactory())
        }

        // The same toolbar view becomes the action bar and also gets the back arrow, so the title
        // set next appears on it.
        setSupportActionBar(findViewById<BrandAwareToolbar>(ViewIds.toolbar))
        supportActionBar?.setTitle(R.string.help)
        displayBackArrow(findViewById<BrandAwareToolbar>(ViewIds.toolbar))

        setNonGestureBarColor(
            R.color.navigation_transparency_light,
            findViewById<ConstraintLayout>(ViewIds.root_view)
        )

        // Reads the stored tooltip flag under this exact key, and falls back to true when nothing
        // has been saved.
        val toolTipEnabled = AppSettings.getBoolean("profile.tooltip_enalbled", true)
        // This assignment only shows the stored value, and saving happens in the click handler
        // below.
        findViewById<BrandAwareCheckBox>(ViewIds.tooltips_settings)!!.isChecked = toolTipEnabled

        findViewById<BrandAwareCheckBox>(ViewIds.tooltips_settings)!!.setOnClickListenerWithClickGuard {
            presenter.trackTapTooltip()
            // isChecked is read inside the handler, so the value saved is the box's state when the
            // handler runs, not the value loaded in onCreate.
            presenter.saveTooltipSettings(findViewById<BrandAwareCheckBox>(ViewIds.tooltips_settings)!!.isChecked)
        }
        findViewById<SettingsItemView>(ViewIds.send_feedback)!!.setOnClickListenerWithClickGuard {
            presenter.trackTapSendFeedback()
            presenter.onSendFeedbackSelected()
        }
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions are cleared on every pause, and nothing here restarts them on resume.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Uses the presenter's analyticsInteractor, which onCreate set, and it reports the screen
        // again on each resume.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SETTINGS_HELP)
    }
}
