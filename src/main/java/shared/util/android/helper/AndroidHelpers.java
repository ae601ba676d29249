package shared.util.android.helper;

import android.database.Cursor;

import app.unit.Timestamp;

/**
 * Cursor helpers of the planner queries.
 */
public final class AndroidHelpers {

    private AndroidHelpers() {
    }

    /** The column's millis as a timestamp; a null value gives the epoch. */
    public static Timestamp getTimestamp(Cursor cursor, String column, Timestamp.Factory factory) {
        return factory.ofMillis(cursor.getLong(cursor.getColumnIndexOrThrow(column)));
    }
}
