package velrato.android.common.structure.data.analytics;

/**
 * The names of the parameters that analytics events carry.
 */
public enum AnalyticsParameterKey {
    CONTENT_NAME("content_name"),
    TARGET_LINK("target_link");

    public final String key;

    AnalyticsParameterKey(String key) {
        this.key = key;
    }
}
