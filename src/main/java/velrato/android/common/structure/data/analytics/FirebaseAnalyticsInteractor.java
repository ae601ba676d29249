package velrato.android.common.structure.data.analytics;

/**
 * Sends analytics events. Minimal version: the home screen only holds it.
 */
public class FirebaseAnalyticsInteractor {
}
