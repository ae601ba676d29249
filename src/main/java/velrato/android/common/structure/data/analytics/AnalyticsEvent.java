package velrato.android.common.structure.data.analytics;

/** The analytics events the app sends. */
public enum AnalyticsEvent {
    ACTION_LOGIN_SUCCESSFUL,
    ACTION_SIGNUP_SUCCESSFUL
}
