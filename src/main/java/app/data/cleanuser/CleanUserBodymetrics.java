package app.data.cleanuser;

import app.android.common.structure.domain.job.clean.CleanupAction;
import app.db.syvevio.SyveVioDataMapper;
import app.android.common.structure.domain.model.syvevio.operation.DeleteAllBodymetrics;
import app.android.common.structure.domain.sync.SyncOperation;
import app.android.common.structure.domain.sync.SyncType;

import n2.p;

import shared.text.format.helper.DatabaseQueries;

public class CleanUserBodymetrics extends CleanupAction {

    public SyveVioDataMapper bodymetrics;

    @Override
    public void call(Object o) {
        p singleSubscriber = (p) o;
        SyncOperation syncOperation = new SyncOperation(singleSubscriber, "clean user bodymetrics", SyncType.SYVEVIO);
        // Throws before deleting anything if the syvevio mapper was never set.
        if (bodymetrics == null) {
            throw null;
        }
        // All syvevio rows are deleted, and the outcome is reported through the wrapping sync
        // operation.
        DatabaseQueries.subscribe(new DeleteAllBodymetrics().get(), syncOperation);
    }
}
