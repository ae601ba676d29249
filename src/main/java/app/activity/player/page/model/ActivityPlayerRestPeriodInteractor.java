package app.activity.player.page.model;

/**
 * The player page's rest period source; the rest itself is read from the settings and the
 * activity (RestPeriodAction), so this holds nothing yet.
 */
public class ActivityPlayerRestPeriodInteractor {
}
