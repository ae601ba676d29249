package velrato.android.common.structure.data.analytics;

/**
 * The parameters an analytics event carries.
 */
public enum AnalyticsParam {
    CONTENT_NAME("content_name"),
    SOURCE("source");

    public final String key;

    AnalyticsParam(String key) {
        this.key = key;
    }
}
