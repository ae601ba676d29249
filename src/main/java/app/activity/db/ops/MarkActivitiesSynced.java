package app.activity.db.ops;

import android.content.ContentValues;

import app.activity.db.ActivityColumns;
import app.database.UpdateOperation;
import app.unit.Timestamp;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Marks the unsynced activities with the given remote ids and source type as synced
 */
public final class MarkActivitiesSynced extends UpdateOperation {


    public final Timestamp day;
    public final List<Integer> remoteActivityIds;
    public final int sourceType;
    public final long fromMillis;
    public final long tillMillis;


    /**
     * @param remoteActivityIds remote ids of the activities to mark
     */
    public MarkActivitiesSynced(List<Integer> remoteActivityIds, int sourceType, long fromMillis, long tillMillis, Timestamp day) {
        // Both checks fail at construction, before execute builds the where clause from these
        // fields.
        if (remoteActivityIds == null) {
            throw new IllegalArgumentException("remoteActivityIds");
        }
        if (day == null) {
            throw new IllegalArgumentException("day");
        }
        this.remoteActivityIds = remoteActivityIds;
        this.sourceType = sourceType;
        this.fromMillis = fromMillis;
        this.tillMillis = tillMillis;
        this.day = day;
    }

    @Override
    public int execute() {
        ContentValues values = new ContentValues();
        values.put(ActivityColumns.SYNCED, 1);
        values.put(ActivityColumns.DELETED, 1);
        values.put(ActivityColumns.LAST_UPDATED, System.currentTimeMillis());

        final String where;
        final String[] selectionArgs;
        final StringBuilder sb = new StringBuilder();

        // Shape: date from start of day, timestamp or session match, source type, remote id in
        // list, still unsynced.
        sb.append(ActivityColumns.DATE).append(" >= ? ").append("AND (");
        sb.append(ActivityColumns.TIMESTAMP).append(" = ? ").append("OR ");
        sb.append(ActivityColumns.SESSION_ID).append(" = ?) ").append("AND ");

        sb.append(ActivityColumns.SOURCE_TYPE).append(" = ? ").append("AND ");
        sb.append(ActivityColumns.REMOTE_ID)
                .append(" IN (");
        // Ids are written into the SQL text, not bound; limit -1 writes every id, and an empty
        // list yields IN ().
        sb.append(CollectionsKt.joinToString(remoteActivityIds, ",", "", "", -1, "...", null))
                .append(") ").append("AND ");
        where = sb.append(ActivityColumns.SYNCED).append(" = 0").toString();
        // Four values bind in order: start of day, tillMillis for TIMESTAMP, fromMillis for
        // SESSION_ID, sourceType.
        selectionArgs = new String[]{String.valueOf(day.getStartOfDay().getMillis()),
                String.valueOf(tillMillis),
                String.valueOf(fromMillis),
                String.valueOf(sourceType)};

        return database.update(ActivityColumns.TABLE_NAME, values, where, selectionArgs);
    }

}
