package velrato.android.common.structure.data.analytics;

/** The screens reported to analytics. */
public enum AnalyticsScreen {
    CHALLENGE_DETAIL,
    CHALLENGE_OVERVIEW,
    CMA_LOGIN_CONNECT,
    COACH_OVERVIEW,
    EDIT_CLIENT_ADDRESS,
    EDIT_CLIENT_BANK,
    FITNESS_ACCESS,
    GROUP_DETAIL,
    GROUP_MEMBERS,
    HEART_RATE_LEGENDA,
    HEART_RATE_MEASURE,
    GROUP_OVERVIEW,
    PROGRESS_DETAIL,
    QR_SCANNER,
    SCHEDULE_OVERVIEW,
    SCHEDULE_WEB,
    SETTINGS_HELP,
    WORKOUT_EDITOR,
    WORKOUT_FILTER
}
