package app.android.ui.activity.presentation.screen.activity.browser;

/**
 * The flow the activity browser and planner are opened for (the diary day, or a plan instance day of the diary).
 */
public enum DayActions {
    DIARY, DIARY_PLAN_INSTANCE
}
