package app.core.base;

import android.content.SharedPreferences;

import java.util.ArrayList;

import auth.AuthType;

/**
 * The app-wide preferences: the settings and the signed-in user's profile values, kept in the
 * app's default shared preferences.
 */
public class Preferences {

    /** Whether the app runs as a debuggable build; the app object sets it when it starts. */
    public static boolean debug;

    public final SharedPreferences sharedPreferences;

    public Preferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static void removeAllWithPrefix(SharedPreferences sharedPreferences, String prefix) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : new ArrayList<>(sharedPreferences.getAll().keySet())) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /** The offset of the device's time zone from UTC, in seconds. */
    public int getTimezoneId() {
        return java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /** A user is signed in once an auth type is stored (email + password or a social token). */
    public boolean isUserLoggedIn() {
        return AuthType.ofString(sharedPreferences.getString("profile.authtype", null)) != AuthType.AUTH_TYPE_NONE;
    }

    public boolean hasStoredTestClubId() {
        return sharedPreferences.contains("test_account_club_id");
    }

    public void setEmail(String email) {
        sharedPreferences.edit().putString("profile.email", email).apply();
    }

    public void setPassword(String password) {
        sharedPreferences.edit().putString("profile.password", password).apply();
    }

    public int getUserId() {
        return sharedPreferences.getInt("profile.user_id", 0);
    }

    /** The body metric types the user chose for the progress card, in their order (weight when none are chosen). */
    public java.util.List<String> getSelectedTypes() {
        return java.util.Arrays.asList(sharedPreferences.getString("progress.selected_types", "weight").split(","));
    }

    public long getPrimaryClubId() {
        return sharedPreferences.getLong("primary_club.id", 0L);
    }

    /** Pro can be bought in this app (the club doesn't turn the upgrade off). */
    public boolean canTorviLio() {
        return sharedPreferences.getBoolean("profile.can_upgrade_pro", true);
    }

    /** The account has Pro. */
    public boolean isPro() {
        return sharedPreferences.getBoolean("profile.pro", false);
    }
}
