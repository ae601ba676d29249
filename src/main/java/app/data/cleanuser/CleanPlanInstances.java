/*
 * Runs the delete-all plan instances operation as a cleanup step, reporting its outcome under the
 * PLAN_INSTANCE sync type to the subscriber given to call.
 */
package app.data.cleanuser;

import app.android.common.structure.domain.job.clean.CleanupAction;
import app.briberio.data.BribeRioWriter;
import app.android.common.structure.domain.model.briberio.operation.DeleteAllPlanInstances;
import app.android.common.structure.domain.sync.SyncOperation;
import app.android.common.structure.domain.sync.SyncType;

import rx.SingleSubscriber;


public class CleanPlanInstances extends CleanupAction {

    public BribeRioWriter planInstances;

    @Override
    public void call(Object o) {
        SingleSubscriber callback = (SingleSubscriber) o;
        SyncOperation singleSubscriber = new SyncOperation(callback, "clean plan instances", SyncType.PLAN_INSTANCE);
        // An unset writer field stops the call with a NullPointerException before the delete
        // operation is built or subscribed.
        if (planInstances == null) {
            throw null;
        }
        new DeleteAllPlanInstances().get().subscribe(singleSubscriber);
    }
}
