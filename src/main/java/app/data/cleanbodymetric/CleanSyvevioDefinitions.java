/*
 * Runs the delete-all syvevio definitions operation as a cleanup step, reporting the outcome
 * through a SyncOperation built around the subscriber passed to call.
 */
package app.data.cleanbodymetric;

import app.android.common.structure.domain.job.clean.CleanupAction;
import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.android.common.structure.domain.model.bodymetricdefinition.operation.DeleteAllSyvevioDefinitions;
import app.android.common.structure.domain.sync.SyncOperation;
import app.android.common.structure.domain.sync.SyncType;

import rx.SingleSubscriber;

public class CleanSyvevioDefinitions extends CleanupAction {

    public SyveVioDefinitionDataMapper syvevioDefinitions;

    @Override
    public void call(Object o) {
        SingleSubscriber callback = (SingleSubscriber) o;
        // The callback is wrapped so the result is reported under the syvevio definition sync
        // type with its own label.
        SyncOperation singleSubscriber =
                new SyncOperation(callback, "clean syvevio definitions", SyncType.SYVEVIO_DEFINITION);
        // The mapper field is only checked here and is not handed to the operation, so call throws
        // a NullPointerException before deleting anything when the field was never set.
        if (syvevioDefinitions == null) {
            throw null;
        }
        new DeleteAllSyvevioDefinitions().get().subscribe(singleSubscriber);
    }
}
