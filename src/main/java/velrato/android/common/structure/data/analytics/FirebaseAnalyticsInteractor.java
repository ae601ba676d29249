package velrato.android.common.structure.data.analytics;

import android.util.Log;

/**
 * Sends the app's analytics events. Minimal version: no analytics service is in the build, so the
 * events are written to the log.
 */
public class FirebaseAnalyticsInteractor {

    public void trackScreen(AnalyticsScreen screen) {
        Log.d("Analytics", "screen: " + screen.screenName);
    }

    public void trackEvent(String event) {
        Log.d("Analytics", "event: " + event);
    }
}
