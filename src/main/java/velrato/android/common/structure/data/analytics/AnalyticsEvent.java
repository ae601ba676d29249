package velrato.android.common.structure.data.analytics;

/** The analytics events the app sends. */
public enum AnalyticsEvent {
    ACTION_LOGIN_SUCCESSFUL,
    ACTION_SIGNUP_SUCCESSFUL,
    ACTION_SETTINGS_HELP_TAP_TOOLTIPS,
    ACTION_SETTINGS_HELP_TAP_SEND_FEEDBACK
}
