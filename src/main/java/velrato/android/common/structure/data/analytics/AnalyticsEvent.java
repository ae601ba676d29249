package velrato.android.common.structure.data.analytics;

/**
 * The analytics events the app logs.
 */
public enum AnalyticsEvent {
    ACTION_ADD_BODY_METRIC_MEASUREMENT("action_add_body_metric_measurement");

    public final String eventName;

    AnalyticsEvent(String eventName) {
        this.eventName = eventName;
    }
}
