package velrato.android.common.structure.data.analytics;

/** The screens reported to analytics. */
public enum AnalyticsScreen {
    CHALLENGE_DETAIL,
    CHALLENGE_OVERVIEW,
    CMA_LOGIN_CONNECT,
    COACH_OVERVIEW,
    COACH_DETAIL,
    EDIT_CLIENT_ADDRESS,
    EDIT_CLIENT_BANK,
    FITNESS_ACCESS,
    GROUP_MEMBERS,
    GROUP_OVERVIEW,
    PROGRESS_DETAIL,
    QR_SCANNER,
    SETTINGS_HELP,
    WORKOUT_FILTER
}
