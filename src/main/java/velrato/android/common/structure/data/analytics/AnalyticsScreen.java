package velrato.android.common.structure.data.analytics;

/** The screens reported to analytics. */
public enum AnalyticsScreen {
    CMA_LOGIN_CONNECT,
    FITNESS_ACCESS,
    GROUP_MEMBERS,
    PROGRESS_DETAIL,
    QR_SCANNER,
    SETTINGS_HELP,
    WORKOUT_FILTER
}
