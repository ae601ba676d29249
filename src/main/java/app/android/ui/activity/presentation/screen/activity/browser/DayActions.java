package app.android.ui.activity.presentation.screen.activity.browser;

/**
 * The flow the activity browser and planner are opened for (the diary, the diary's day screen, a plan instance day
 * of the diary, a calendar day that the picked activities are assigned to for several users, or a workout's day).
 */
public enum DayActions {
    DIARY, DIARY_PLAN_INSTANCE, FROM_DIARY_ACTIVITIES_DETAIL, CALENDAR_MASS_ASSIGN, WORKOUT_DAY
}
