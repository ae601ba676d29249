package app.android.common.settings;

import android.content.SharedPreferences;

import app.unit.WeightUnit;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;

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

    /** Whether the user weighs in kilograms (else pounds). */
    public static boolean isMetric() {
        return new UserDetails().getWeightUnit() == WeightUnit.KG;
    }

    /** Whether other apps may share text and images into a new post. */
    public static boolean isSendIntentEnabled() {
        return getBoolean("settings.send_intent_enabled", true);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
