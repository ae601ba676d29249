package app.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The time of the last sync per table: the sync asks the server only for rows changed after it;
 * a reset timestamp makes the next sync fetch the whole table again.
 */
public class SyncTimestamps {

    private final SharedPreferences timestamps;

    public SyncTimestamps(Context context) {
        this.timestamps = context.getSharedPreferences("VelratoApp.LastSync", Context.MODE_PRIVATE);
    }

    public void setTimestamp(String tableName, long millis) {
        timestamps.edit().putLong(tableName, millis).apply();
    }

    public void resetTimestamp(String tableName) {
        timestamps.edit().remove(tableName).apply();
    }

    /** Resets the timestamps of every sync: the next syncs fetch everything again. */
    public void resetAll() {
        timestamps.edit().clear().commit();
    }
}
