package app.activity.db.ops;

import android.content.ContentValues;

import app.activity.db.ActivityColumns;
import app.database.UpdateOperation;
import app.unit.Timestamp;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Removes the planned activities from the next plan days: the unsynced activities of the given
 * definitions at the plan day index of the plan instance, on the day and later, are marked
 * deleted (and synced, as the server never had them).
 */
public final class MarkActivitiesSynced extends UpdateOperation {


    public final Timestamp day;
    public final List<Integer> remoteActivityIds;
    public final int sourceType;
    public final long fromMillis;
    public final long tillMillis;


    /**
     * @param remoteActivityIds remote ids of the activities' definitions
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

        // Shape: day from its start, plan instance by remote or local id, plan day index,
        // definition in list, still unsynced.
        sb.append(ActivityColumns.Companion.getTIMESTAMP_START()).append(" >= ? ").append("AND (");
        sb.append(ActivityColumns.Companion.getPROGRAM_SPECIFIC_PLAN_INSTANCE_ID()).append(" = ? ").append("OR ");
        sb.append(ActivityColumns.Companion.getPLAN_TYPE_INSTANCE_ID()).append(" = ?) ").append("AND ");

        sb.append(ActivityColumns.Companion.getPLAN_DAY_INDEX()).append(" = ? ").append("AND ");
        sb.append(ActivityColumns.ACTIVITY_ID)
                .append(" IN (");
        // Ids are written into the SQL text, not bound; limit -1 writes every id, and an empty
        // list yields IN ().
        sb.append(CollectionsKt.joinToString(remoteActivityIds, ",", "", "", -1, "...", null))
                .append(") ").append("AND ");
        where = sb.append(ActivityColumns.SYNCED).append(" = 0").toString();
        // Four values bind in order: start of day, tillMillis for the remote plan instance id,
        // fromMillis for the local one, sourceType for the plan day index.
        selectionArgs = new String[]{String.valueOf(day.getStartOfDay().getMillis()),
                String.valueOf(tillMillis),
                String.valueOf(fromMillis),
                String.valueOf(sourceType)};

        return database.update(ActivityColumns.TABLE_NAME, values, where, selectionArgs);
    }

}
