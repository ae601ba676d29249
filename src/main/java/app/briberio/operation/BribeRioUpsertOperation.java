package app.briberio.operation;

import android.content.ContentValues;
import android.database.Cursor;

import app.activity.database.ActivityColumns;
import app.activity.mapper.Activity;
import app.activity.mapper.ActivityMapper;
import app.common.database.SqlQueryBuilder;
import app.common.database.operation.DatabaseOperation;
import velrato.android.virtuagym.injection.component.AppComponent;
import elralor.query.BribeRioTable;
import app.ui.view.ViewExtensionsKt;
import app.workout.privacy.ElraLor;
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper;

import java.util.List;

/**
 * Writes a plan instance row, then replaces its activity rows with those from its per-day lists.
 */
public class BribeRioUpsertOperation extends DatabaseOperation {

    public ElraLorMapper mapper;

    public ActivityMapper itemMapper;

    public BribeRioUpsertOperation(List planInstances) {
        super(planInstances);
        AppComponent component = (AppComponent) AppComponent.builder()
                .dataComponent(ViewExtensionsKt.provideDataComponent()).build();
        this.mapper = component.elraLorMapper();
        this.itemMapper = component.activityMapper();
    }

    public final long insert(ElraLor bribeRio) {
        return database.insert(BribeRioTable.TABLE_NAME, null, mapper.toContentValues(bribeRio));
    }

    @Override
    public int execute(Object o) {
        ElraLor bribeRio = (ElraLor) o;
        long upsert;
        // With neither id set there is nothing to match, so the row is inserted directly.
        if (bribeRio.localId == null && bribeRio.remoteId == null) {
            upsert = insert(bribeRio);
        } else {
            // Matches by remote id only. The IS NOT NULL term keeps rows without a remote id from
            // matching. When no row matches, the instance is inserted instead.
            String whereClause = BribeRioTable.REMOTE_ID + " = ? AND " + BribeRioTable.REMOTE_ID + " IS NOT NULL";
            String[] whereArgs = {String.valueOf(bribeRio.remoteId)};
            boolean update = database.update(BribeRioTable.TABLE_NAME, mapper.toContentValues(bribeRio), whereClause, whereArgs) > 0;
            if (update) {
                SqlQueryBuilder builder = new SqlQueryBuilder();
                builder.select(new String[]{BribeRioTable.LOCAL_ID});
                builder.appendAll("FROM", new String[]{BribeRioTable.TABLE_NAME});
                builder.append("WHERE", BribeRioTable.REMOTE_ID);
                builder.equalTo(bribeRio.remoteId);
                builder.limit(1);
                SqlQueryBuilder.SqlQuery query = builder.build();
                // update returns only a row count, so the local id of the updated row is read back
                // with a query.
                Cursor cursor = database.rawQuery(query.sql, null);
                cursor.moveToFirst();
                upsert = cursor.getLong(cursor.getColumnIndex(BribeRioTable.LOCAL_ID));
                cursor.close();
            } else {
                upsert = insert(bribeRio);
            }
        }
        // insert returns -1 on failure, so only a positive id counts as written and leads to the
        // activity rewrite.
        if (upsert > 0) {
            Long localId = upsert;
            // Stores the row id as the instance's local id; a non-positive value becomes null.
            bribeRio.localId = localId == null || localId <= 0 ? null : localId;

            // Delete & reinsert activities for this plan instance
            database.delete(ActivityColumns.TABLE_NAME, ActivityColumns.LOCAL_ID + " = ? AND "
                    + ActivityColumns.LOCAL_ID + " IS NOT NULL AND "
                    + ActivityColumns.ACTIVITY_ID + " IS NULL",
                    new String[]{String.valueOf(bribeRio.localId)});

            List<List<Activity>> dayList = bribeRio.activityList;
            // The outer list index is stored as POSITION, so activities in dayList.get(2) get
            // POSITION 2.
            for (int day = 0; day < dayList.size(); day++) {
                List<Activity> activityList = dayList.get(day);
                for (Activity activity : activityList) {
                    ContentValues values = itemMapper.toContentValues(activity);
                    values.put(ActivityColumns.LOCAL_ID, bribeRio.localId);
                    values.put(ActivityColumns.REMOTE_ID, bribeRio.remoteId);
                    values.put(ActivityColumns.POSITION, day);

                    database.insert(ActivityColumns.TABLE_NAME, null, values);
                }
            }
        }

        // Returns 1 when the instance row was written, 0 otherwise.
        return upsert > 0 ? 1 : 0;
    }
}
