package app.android.common.structure.domain.sync;

import android.content.SharedPreferences;

/**
 * The time each table was last synced, in millis, keyed by table name.
 */
public class SyncTimestamps {

    private final SharedPreferences preferences;

    public SyncTimestamps(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public long getTimestamp(String table) {
        return preferences.getLong(table, 0L);
    }

    public void setTimestamp(String table, long millis) {
        preferences.edit().putLong(table, millis).apply();
    }

    /** Forgets the table's timestamp, so its next sync starts from the beginning. */
    public void resetTimestamp(String table) {
        preferences.edit().remove(table).apply();
    }
}
