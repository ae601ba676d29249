package velrato.android.common.structure.data.analytics;

/**
 * The screens the analytics tracks by name.
 */
public enum AnalyticsScreen {
    SETTINGS_HELP("settings_help");

    public final String screenName;

    AnalyticsScreen(String screenName) {
        this.screenName = screenName;
    }
}
