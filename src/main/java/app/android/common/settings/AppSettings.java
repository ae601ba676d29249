package app.android.common.settings;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedHashSet;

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

    /** Whether the user has Pro. */
    public static boolean isPro() {
        return new UserDetails().isPro();
    }

    /** The sources of activity data of the user's connected devices, in the order they came. */
    public static LinkedHashSet<String> getConnectedSources() {
        // Kept as one comma-separated text, as a stored string set would lose the order.
        String stored = preferences.getString("device.connected_sources", "");
        LinkedHashSet<String> sources = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(stored)) {
            sources.addAll(Arrays.asList(stored.split(",")));
        }
        return sources;
    }

    public static void setConnectedSources(LinkedHashSet<String> sources) {
        preferences.edit().putString("device.connected_sources", TextUtils.join(",", sources)).apply();
    }
}
