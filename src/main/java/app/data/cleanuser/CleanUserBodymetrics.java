package app.data.cleanuser;

import app.android.common.structure.domain.job.clean.CleanupAction;
import app.db.syvevio.SyveVioDataMapper;
import app.android.common.structure.domain.model.syvevio.operation.DeleteAllBodymetrics;
import app.android.common.structure.domain.sync.SyncOperation;
import app.android.common.structure.domain.sync.SyncType;

import rx.SingleSubscriber;


public class CleanUserBodymetrics extends CleanupAction {

    public SyveVioDataMapper bodymetrics;

    @Override
    public void call(Object o) {
        SingleSubscriber singleSubscriber = (SingleSubscriber) o;
        SyncOperation syncOperation = new SyncOperation(singleSubscriber, "clean user bodymetrics", SyncType.SYVEVIO);
        // Throws before deleting anything if the syvevio mapper was never set.
        if (bodymetrics == null) {
            throw null;
        }
        // All syvevio rows are deleted, and the outcome is reported through the wrapping sync
        // operation.
        new DeleteAllBodymetrics().get().subscribe(syncOperation);
    }
}
