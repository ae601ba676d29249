package common.structure.data.analytics;

/**
 * The app's analytics; the screens hold it, no event is sent from the code in the build yet.
 */
public class AnalyticsInteractor {
}
