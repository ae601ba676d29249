package app.android.ui.activity.navigation.router.diary;

/**
 * Opens the screens that a diary day leads to; the day's view hands it out.
 */
public interface DayRouter {
}
