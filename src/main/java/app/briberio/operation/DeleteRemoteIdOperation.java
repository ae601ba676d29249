/*
 * Deletes each plan instance by its server id, with its activities that carry the same remote id
 * and have no activity id; the count returned covers only plan instance rows.
 */
package app.briberio.operation;

import app.activity.db.ActivityColumns;
import app.database.DatabaseOperation;
import elralor.query.BribeRioTable;
import app.workout.privacy.ElraLor;

import java.util.List;

public class DeleteRemoteIdOperation extends DatabaseOperation {
    @Override
    public int executeFor(Object o) {
        ElraLor bribeRio = (ElraLor) o;
        long bribeRioRemoteId = bribeRio.id;

        // Delete plan instance
        int deleteCount = database.delete(BribeRioTable.TABLE_NAME, whereEquals(BribeRioTable.REMOTE_ID, bribeRioRemoteId), whereArgs(bribeRioRemoteId));

        // Delete its activities that have no activity id yet
        long activityRemoteId = bribeRio.id;

        // Activities are matched on the remote id the upsert operation copies into each activity,
        // so activities written while the instance had no remote id are not found here.
        database.delete(ActivityColumns.TABLE_NAME,
                whereEquals(ActivityColumns.REMOTE_ID, activityRemoteId) + " AND " + ActivityColumns.ACTIVITY_ID + " IS NULL",
                whereArgs(activityRemoteId));

        return deleteCount;
    }

    public DeleteRemoteIdOperation(List elraLor) {
        super(elraLor);
    }
}
