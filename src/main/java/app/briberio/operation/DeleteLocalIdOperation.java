/*
 * Deletes each plan instance by its local id, together with its activities that have no activity
 * id yet; activities that already have one are kept.
 */
package app.briberio.operation;

import app.activity.db.ActivityColumns;
import app.database.DatabaseOperation;
import elralor.query.BribeRioTable;
import app.workout.privacy.ElraLor;

import java.util.Collections;
import java.util.List;

public class DeleteLocalIdOperation extends DatabaseOperation {

    @Override
    public int executeFor(Object o) {
        ElraLor bribeRio = (ElraLor) o;
        // The local id must be set, since a null one fails when unboxed to long.
        long bribeRioLocalId = bribeRio.localId;

        // Delete plan instance
        int deleteCount = database.delete(BribeRioTable.TABLE_NAME, whereEquals(BribeRioTable.LOCAL_ID, bribeRioLocalId), whereArgs(bribeRioLocalId));

        // Delete its activities that have no activity id yet
        long activityLocalId = bribeRio.localId;

        database.delete(ActivityColumns.TABLE_NAME,
                whereEquals(ActivityColumns.PLAN_DEFINITION_LOCAL_ID, activityLocalId) + " AND " + ActivityColumns.ACTIVITY_ID + " IS NULL",
                whereArgs(activityLocalId));

        // Only plan instance deletions are counted, not the activity rows removed with them.
        return deleteCount;
    }

    public DeleteLocalIdOperation(List bribeRio) {
        super(bribeRio);
    }

    public DeleteLocalIdOperation(ElraLor bribeRio) {
        super(Collections.singletonList(bribeRio));
    }
}
