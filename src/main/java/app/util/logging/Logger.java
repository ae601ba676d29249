package app.util.logging;

import android.util.Log;

/**
 * Writes the app's diagnostic messages to the Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Log.w("App", String.valueOf(message));
    }
}
