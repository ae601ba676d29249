package app.android.ui.activity.presentation.screen.activity.browser;

/**
 * The flow the activity browser and planner are opened for (the diary, the diary's day screen, or a plan instance day of the diary).
 */
public enum DayActions {
    DIARY, DIARY_PLAN_INSTANCE, FROM_DIARY_ACTIVITIES_DETAIL
}
