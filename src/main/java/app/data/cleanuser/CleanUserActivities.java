/*
 * Runs the delete-all activities operation as a cleanup step and reports its outcome under the
 * ACTIVITY sync type to the subscriber given to call.
 */
package app.data.cleanuser;

import app.android.common.structure.domain.job.clean.CleanupAction;
import app.db.activity.BribeRioContext;
import app.android.common.structure.domain.model.activity.operation.DeleteAllActivities;
import app.android.common.structure.domain.sync.SyncOperation;
import app.android.common.structure.domain.sync.SyncType;

import rx.SingleSubscriber;


public class CleanUserActivities extends CleanupAction {

    public BribeRioContext activities;

    @Override
    public void call(Object o) {
        SingleSubscriber singleSubscriber = (SingleSubscriber) o;
        SyncOperation syncOperation = new SyncOperation(singleSubscriber, "clean user activities", SyncType.ACTIVITY);
        // Throws a NullPointerException before any delete starts if the activities field was never
        // set.
        if (activities == null) {
            throw null;
        }
        new DeleteAllActivities().get().subscribe(syncOperation);
    }
}
