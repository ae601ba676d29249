package app.android.ui.activity.presentation.screen.activity.browser;

/**
 * The flow the activity browser and planner are opened for (the diary, the diary's day screen, a plan instance day
 * of the diary, a calendar day that the picked activities are assigned to for several users, a workout's day, or one
 * exercise picked for the screen that opened the browser, which gets its definition id back).
 */
public enum DayActions {
    DIARY, DIARY_PLAN_INSTANCE, FROM_DIARY_ACTIVITIES_DETAIL, CALENDAR_MASS_ASSIGN, WORKOUT_DAY, PICK_ACTIVITY
}
