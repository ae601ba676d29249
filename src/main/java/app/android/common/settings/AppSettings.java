package app.android.common.settings;

import android.content.SharedPreferences;

import java.util.TimeZone;

/**
 * The user's settings, kept in the app's preferences.
 */
public class AppSettings {

    public static SharedPreferences preferences;

    public AppSettings(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getUserId() {
        return preferences.getInt("profile.user_id", 0);
    }

    /** The offset of the device's time zone from UTC, in seconds. */
    public int getTimezoneId() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }
}
