package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the crash reporting SDK (not served): reported exceptions go to the Android log.
 */
public final class Crashlytics {

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal", throwable);
    }
}
