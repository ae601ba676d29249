package shared.util.android.helper;

import android.content.SharedPreferences;

/**
 * Small helpers around Android's storage classes.
 */
public final class AndroidHelpers {

    private AndroidHelpers() {
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
