/*
 * Each constant carries the name its event is reported under; every name is the constant's own
 * name in lower case.
 */
package velrato.android.common.structure.data.analytics;

/**
 * The analytics events the app sends, by their event name.
 */
public enum AnalyticsEvent {
    ACTION_ADD_BODY_METRIC_MEASUREMENT("action_add_body_metric_measurement"),
    ACTION_LOGIN_SUCCESSFUL("action_login_successful"),
    ACTION_SIGNUP_SUCCESSFUL("action_signup_successful"),
    ACTION_SETTINGS_HELP_TAP_TOOLTIPS("action_settings_help_tap_tooltips"),
    ACTION_SETTINGS_HELP_TAP_SEND_FEEDBACK("action_settings_help_tap_send_feedback"),
    ACTION_EVENT_LINK_CLICK("action_event_link_click"),
    ACTION_WORKOUT_CREATED("action_workout_created");

    /**
     * The name sent for the event, fixed per constant.
     */
    public final String eventName;

    AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }
}
