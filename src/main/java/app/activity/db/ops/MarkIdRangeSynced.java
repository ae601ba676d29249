/*
 * Flags as synced and deleted, with a fresh last-updated time, every activity row whose timestamp
 * or session id matches.
 */
package app.activity.db.ops;

import android.content.ContentValues;

import app.activity.db.ActivityColumns;
import app.database.UpdateOperation;

/**
 * Marks activities matching the given session id or timestamp as synced.
 */
public final class MarkIdRangeSynced extends UpdateOperation {

    public final long mMinId;
    public final long mMaxId;

    /**
     * @param minId session id to match
     * @param maxId timestamp to match
     */
    public MarkIdRangeSynced(long minId, long maxId) {
        mMinId = minId;
        mMaxId = maxId;
    }

    @Override
    public int execute() {
        ContentValues values = new ContentValues();
        values.put(ActivityColumns.SYNCED, 1);
        values.put(ActivityColumns.DELETED, 1);
        values.put(ActivityColumns.LAST_UPDATED, System.currentTimeMillis());

        final String where;
        StringBuilder sb = new StringBuilder();

        // Because of the OR, either match is enough, and no range is involved.
        sb.append(ActivityColumns.TIMESTAMP).append(" = ? ").append("OR ");
        where = sb.append(ActivityColumns.SESSION_ID).append(" = ?").toString();
        // The order must follow the placeholders: mMaxId binds to the timestamp and mMinId to the
        // session id, so MarkIdRangeSynced(7, 1500) updates rows with timestamp 1500 or session id
        // 7.
        final String[] selectionArgs = new String[]{
                String.valueOf(mMaxId), String.valueOf(mMinId)
        };
        return database.update(ActivityColumns.TABLE_NAME, values, where, selectionArgs);

    }


}
