package app.android.common.settings;

import android.content.SharedPreferences;

import common.AppBase;

/**
 * Static access to the app-wide settings for classes that hold no app object.
 */
public final class AppSettings {

    /** The app's default shared preferences, set by the app object when it starts. */
    public static SharedPreferences preferences;

    private AppSettings() {
    }

    /** Registered = a signed-in account whose data may be synced. */
    public static boolean isRegistered() {
        return AppBase.prefs.isUserLoggedIn();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
