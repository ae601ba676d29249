package velrato.android.common.structure.data.analytics;

import android.util.Log;

/**
 * Logs the app's analytics events. The analytics service itself can't be had here, so events go
 * to the Android log.
 */
public class FirebaseAnalyticsInteractor {

    public void logEvent(AnalyticsEvent event, AnalyticsData data) {
        Log.i("Analytics", event.eventName + " " + data.values);
    }
}
