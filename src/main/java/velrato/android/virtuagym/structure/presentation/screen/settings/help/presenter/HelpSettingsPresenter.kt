/*
 * Writes the tooltip choice straight into the shared preferences of appSettings, opens the
 * feedback dialog through its presenter, and logs one Firebase event with empty data for each
 * tracked tap. All four collaborators are lateinit and must be assigned before use.
 */
package velrato.android.virtuagym.structure.presentation.screen.settings.help.presenter

import app.core.base.Preferences
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.data.analytics.AnalyticsData
import velrato.android.common.structure.data.analytics.AnalyticsEvent
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.presentation.screen.help.model.HelpSettingsInteractor
import velrato.android.common.structure.presentation.widget.dialog.feedback.FeedbackDialogPresenter

/**
 * The help settings: tooltips on or off, and sending feedback.
 */
class HelpSettingsPresenter {
    lateinit var appSettings: Preferences
    lateinit var interactor: HelpSettingsInteractor
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor
    lateinit var feedbackDialogPresenter: FeedbackDialogPresenter
    val subscriptions = CompositeSubscription()

    /**
     * Stores whether tooltips show. Turning them on again clears the record of the tooltips
     * already seen, so they show once more.
     */
    fun saveTooltipSettings(isChecked: Boolean) {
        // The switch itself lives under a profile. key, so clearing the tooltip. prefix next never
        // removes it; apply writes in the background.
        appSettings.sharedPreferences.edit().putBoolean("profile.tooltip_enalbled", isChecked).apply()
        if (isChecked) {
            Preferences.removeAllWithPrefix(appSettings.sharedPreferences, "tooltip.")
        }
    }

    fun onSendFeedbackSelected() {
        feedbackDialogPresenter.show()
    }

    fun trackTapTooltip() {
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_SETTINGS_HELP_TAP_TOOLTIPS, AnalyticsData())
    }

    fun trackTapSendFeedback() {
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_SETTINGS_HELP_TAP_SEND_FEEDBACK, AnalyticsData())
    }
}
