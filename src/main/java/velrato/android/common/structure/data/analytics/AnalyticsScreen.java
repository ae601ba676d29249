package velrato.android.common.structure.data.analytics;

/** The screens reported to analytics. */
public enum AnalyticsScreen {
    CMA_LOGIN_CONNECT,
    EDIT_CLIENT_ADDRESS,
    EDIT_CLIENT_BANK,
    FITNESS_ACCESS,
    GROUP_MEMBERS,
    PROGRESS_DETAIL,
    QR_SCANNER,
    SETTINGS_HELP
}
