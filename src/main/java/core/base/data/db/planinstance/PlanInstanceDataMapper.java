package core.base.data.db.planinstance;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

import app.briberio.data.BribeRioWriter;
import app.database.UpdateOperation;
import rx.Single;

/**
 * The plan instance writes under the names the planner queries call them: the plan_instance
 * table's BribeRioWriter.
 */
public class PlanInstanceDataMapper extends BribeRioWriter {

    public final Single<Integer> update(ContentValues values, String whereClause, String[] whereArgs) {
        return updateWhere(values, whereClause, whereArgs);
    }

    public final String whereEquals(String column, Object value) {
        return selection(column, value);
    }

    /**
     * An instance left without activities keeps its start day only (marked for sync).
     */
    public Single<Integer> resetDates(Long localId) {
        return new UpdateOperation() {
            @Override
            public int execute() {
                SQLiteStatement statement = database.compileStatement(
                        "UPDATE plan_instance SET end_date = start_date, dirty = 1 WHERE _id = ?");
                try {
                    statement.bindLong(1, localId);
                    return statement.executeUpdateDelete();
                } finally {
                    statement.close();
                }
            }
        }.get();
    }
}
