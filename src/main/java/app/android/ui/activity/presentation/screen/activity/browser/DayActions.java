package app.android.ui.activity.presentation.screen.activity.browser;

/**
 * The flow the activity browser and planner are opened for (the diary day, a plan instance day of the diary, or
 * a calendar day that the picked activities are assigned to for several users).
 */
public enum DayActions {
    DIARY, DIARY_PLAN_INSTANCE, CALENDAR_MASS_ASSIGN
}
