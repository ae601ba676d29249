/*
 * Runs two steps in order. First it deletes rows that have no owner and are flagged deleted. Then
 * it flags as synced and deleted the Google Fit activities whose date falls within from..till,
 * inclusive at both ends. Only the update's row count is returned, and the number of deleted rows
 * is discarded.
 */
package app.activity.db.ops;

import android.content.ContentValues;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.database.UpdateOperation;
import app.unit.Timestamp;

/**
 * Deletes deleted activities without an owner and marks the Google Fit activities in the interval as synced.
 */
public final class MarkDateRangeStatement extends UpdateOperation {

    public final Timestamp from;
    public final Timestamp till;

    /**
     * @param from interval start inclusive
     * @param till interval end inclusive
     */
    public MarkDateRangeStatement(Timestamp from, Timestamp till) {
        if (from == null) {
            throw new IllegalArgumentException("mFrom");
        }
        if (till == null) {
            throw new IllegalArgumentException("mTill");
        }
        this.from = from;
        this.till = till;
    }

    @Override
    public int execute() {

        // This delete ignores the interval, so it removes every ownerless deleted row in the
        // table.
        database.delete(ActivityColumns.TABLE_NAME,
                ActivityColumns.OWNER_ID + " IS NULL AND " + "deleted" + "= 1",
                null);

        final ContentValues values = new ContentValues();
        values.put(ActivityColumns.SYNCED, 1);
        values.put(ActivityColumns.DELETED, 1);
        values.put(ActivityColumns.LAST_UPDATED, System.currentTimeMillis());

        StringBuilder sb = new StringBuilder();
        sb.append(ActivityColumns.DATE).append(" >= ? AND ");
        sb.append(ActivityColumns.DATE).append(" <= ? AND ").append("LOWER(");
        // Example: from=1000 and till=2000 match dates 1000 through 2000, and the stored source is
        // lowercased before it is compared with the Google Fit external origin.
        final String where = sb.append(ActivityColumns.SOURCE).append(") = ?").toString();
        final String[] selectionArgs = new String[]{"" + from.getMillis(),
                "" + till.getMillis(),
                Activity2.ActivityOrigin.GOOGLE_FIT.getExternalOrigin()};

        return database.update(ActivityColumns.TABLE_NAME, values, where, selectionArgs);

    }


}
