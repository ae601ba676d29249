package core.common.data.util.log;

import android.util.Log;

/**
 * The app's logger: writes to the Android log under one tag.
 */
public final class Log2 {

    private static final String TAG = "Velrato";

    private Log2() {
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(Object message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
