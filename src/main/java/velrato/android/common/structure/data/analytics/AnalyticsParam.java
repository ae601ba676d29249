package velrato.android.common.structure.data.analytics;

/** The parameters of the analytics events. */
public enum AnalyticsParam {
    METHOD
}
