package core.common.data.util.log;

import android.util.Log;

/**
 * The project's logger, writing to the Android log.
 */
public final class Log2 {
    private static final String TAG = "Log2";

    private Log2() {
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
