package shared.util.android.helper;

import android.content.SharedPreferences;
import android.database.Cursor;

import app.unit.Timestamp;

/**
 * Small helpers around Android's cursors and storage classes.
 */
public final class AndroidHelpers {

    private AndroidHelpers() {
    }

    /** The column's millis as a timestamp; a null value gives the epoch. */
    public static Timestamp getTimestamp(Cursor cursor, String column, Timestamp.Factory factory) {
        return factory.ofMillis(cursor.getLong(cursor.getColumnIndexOrThrow(column)));
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
