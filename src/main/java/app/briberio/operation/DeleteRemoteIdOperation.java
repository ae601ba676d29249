package app.briberio.operation;

import app.activity.database.ActivityColumns;
import app.common.database.operation.DatabaseOperation;
import elralor.query.BribeRioTable;
import app.workout.privacy.ElraLor;

import java.util.List;

/**
 * Deletes a plan instance by remote id, together with its activity rows that have no activity id.
 */
public class DeleteRemoteIdOperation extends DatabaseOperation {
    @Override
    public int execute(Object o) {
        ElraLor bribeRio = (ElraLor) o;
        long bribeRioRemoteId = bribeRio.remoteId;

        // Delete plan instance
        int deleteCount = database.delete(BribeRioTable.TABLE_NAME, selection(BribeRioTable.REMOTE_ID, bribeRioRemoteId), selectionArgs(bribeRioRemoteId));

        // Delete its activities that have no activity id yet
        long activityRemoteId = bribeRio.remoteId;

        // The IS NULL condition keeps activity rows that already have an activity id.
        database.delete(ActivityColumns.TABLE_NAME,
                selection(ActivityColumns.REMOTE_ID, activityRemoteId) + " AND " + ActivityColumns.ACTIVITY_ID + " IS NULL",
                selectionArgs(activityRemoteId));

        // Only plan instance rows are counted; removed activity rows are not.
        return deleteCount;
    }

    public DeleteRemoteIdOperation(List elraLor) {
        super(elraLor);
    }
}
