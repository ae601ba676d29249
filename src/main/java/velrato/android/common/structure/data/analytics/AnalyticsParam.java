package velrato.android.common.structure.data.analytics;

/**
 * The parameters an analytics event can carry, by their key.
 */
public enum AnalyticsParam {
    CONTENT_ID("content_id"),
    CONTENT_NAME("content_name"),
    METHOD("method"),
    SOURCE("source");

    public final String key;

    AnalyticsParam(String key) {
        this.key = key;
    }
}
