package velrato.android.common.structure.data.analytics;

import android.util.Log;

/**
 * Stand-in for the app's analytics reporter (the analytics service can't be had here): screens and
 * events are written to the Android log instead of being sent.
 */
public class FirebaseAnalyticsInteractor extends common.structure.data.analytics.AnalyticsInteractor {

    private static final String TAG = "Analytics";

    @Override
    public void trackScreen(AnalyticsScreen screen) {
        Log.i(TAG, "screen " + screen.name());
    }

    public void sendScreen(AnalyticsScreen screen) {
        trackScreen(screen);
    }

    public void trackScreen(AnalyticsScreen screen, AnalyticsData data) {
        Log.i(TAG, "screen " + screen.name() + " " + data.values);
    }

    public void logEvent(AnalyticsEvent event, AnalyticsData data) {
        Log.i(TAG, "event " + event.eventName + " " + data.values);
    }
}
