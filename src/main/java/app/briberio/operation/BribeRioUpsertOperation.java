/*
 * Saves each plan instance given to the operation and rebuilds its activity rows. executeFor
 * handles one instance: it updates the matching row or inserts a new one and works out that row's
 * local id. It then writes the id back onto the instance, deletes the instance's activities and
 * inserts them again from its activity days. It returns 1 when a row was saved and 0 otherwise.
 */
package app.briberio.operation;

import android.content.ContentValues;
import android.database.Cursor;

import app.activity.db.ActivityColumns;
import app.activity.mapper.Activity2;
import app.activity.mapper.ActivityMapper;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.database.DatabaseOperation;
import elralor.query.BribeRioTable;
import app.workout.privacy.ElraLor;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;

import java.util.List;

public class BribeRioUpsertOperation extends DatabaseOperation {

    public ElraLorMapper mapper;

    public ActivityMapper itemMapper;

    public BribeRioUpsertOperation(List planInstances) {
        super(planInstances);
        // the mappers are handed on by the repository that runs this operation
    }

    public final long insert(ElraLor bribeRio) {
        return database.insert(BribeRioTable.TABLE_NAME, null, mapper.toContentValues(bribeRio));
    }

    @Override
    public int executeFor(Object o) {
        ElraLor bribeRio = (ElraLor) o;
        long upsert;
        // An instance with neither id has never been stored, so no update is tried.
        if (bribeRio.localId == null && bribeRio.id == null) {
            upsert = insert(bribeRio);
        } else {
            // Matches by remote id, or by local id when no remote id is set. The IS NOT NULL term keeps
            // rows without a remote id from matching. When no row matches, the instance is inserted instead.
            String whereClause = bribeRio.id == null ? BribeRioTable.LOCAL_ID + " = ?"
                    : BribeRioTable.REMOTE_ID + " = ? AND " + BribeRioTable.REMOTE_ID + " IS NOT NULL";
            String[] whereArgs = {String.valueOf(bribeRio.id == null ? bribeRio.localId : bribeRio.id)};
            boolean update = database.update(BribeRioTable.TABLE_NAME, mapper.toContentValues(bribeRio), whereClause, whereArgs) > 0;
            if (update && bribeRio.id == null) {
                // Reaching here with no remote id means the first check saw a non-null local id,
                // so that id is the updated row's key.
                upsert = bribeRio.localId;
            } else if (update) {
                // An update by remote id does not say which row changed, so the local id is read
                // back from the row holding that remote id.
                SqlQueryBuilder builder = new SqlQueryBuilder();
                builder.select(new String[]{BribeRioTable.LOCAL_ID});
                builder.appendAll("FROM", new String[]{BribeRioTable.TABLE_NAME});
                builder.append("WHERE", BribeRioTable.REMOTE_ID);
                builder.equalTo(bribeRio.id);
                builder.limit(1);
                SqlQueryBuilder.SqlQuery query = builder.build();
                Cursor cursor = database.rawQuery(query.sql, query.args);
                cursor.moveToFirst();
                upsert = cursor.getLong(cursor.getColumnIndex(BribeRioTable.LOCAL_ID));
                cursor.close();
            } else {
                upsert = insert(bribeRio);
            }
        }
        // insert returns -1 when it fails; the instance then keeps its old local id and its
        // activities are left untouched.
        if (upsert > 0) {
            Long localId = upsert;
            bribeRio.localId = localId == null || localId <= 0 ? null : localId;

            // Delete & reinsert activities for this plan instance
            database.delete(ActivityColumns.TABLE_NAME, ActivityColumns.PLAN_DEFINITION_LOCAL_ID + " = ? AND "
                    + ActivityColumns.PLAN_DEFINITION_LOCAL_ID + " IS NOT NULL",
                    new String[]{String.valueOf(bribeRio.localId)});

            List<List> dayList = bribeRio.activityDays;
            // The index of each day's list becomes the activity's position: for days [[a, b],
            // [c]], a and b get 0 and c gets 1.
            for (int day = 0; day < dayList.size(); day++) {
                List<Activity2> activityList = dayList.get(day);
                for (Activity2 activity : activityList) {
                    ContentValues values = itemMapper.toContentValues(activity);
                    values.put(ActivityColumns.PLAN_DEFINITION_LOCAL_ID, bribeRio.localId);
                    values.put(ActivityColumns.REMOTE_ID, bribeRio.id);
                    values.put(ActivityColumns.POSITION, day);

                    database.insert(ActivityColumns.TABLE_NAME, null, values);
                }
            }
        }

        return upsert > 0 ? 1 : 0;
    }
}
