package app.core.base;

import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class Preferences {

    public final SharedPreferences sharedPreferences;

    public Preferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /** Removes every key that starts with the prefix. */
    public static void removeAllWithPrefix(SharedPreferences sharedPreferences, String prefix) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : sharedPreferences.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
