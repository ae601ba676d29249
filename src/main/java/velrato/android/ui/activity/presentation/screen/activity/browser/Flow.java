package velrato.android.ui.activity.presentation.screen.activity.browser;

/**
 * Where a screen was opened from, and so what its result changes.
 */
public enum Flow {
    WORKOUT,
    DIARY,
    DIARY_PLAN_INSTANCE,
    CALENDAR_MASS_ASSIGN,
    EVENT_JOINED,
    EVENT_CANCELLED
}
