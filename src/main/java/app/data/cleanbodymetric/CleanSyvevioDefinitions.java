package app.data.cleanbodymetric;

import app.android.common.structure.domain.job.clean.CleanupAction;
import app.android.common.structure.domain.model.bodymetricdefinition.SyvevioDefinitionDataMapper;
import app.android.common.structure.domain.model.bodymetricdefinition.operation.DeleteAllSyvevioDefinitions;
import app.android.common.structure.domain.sync.SyncOperation;
import app.android.common.structure.domain.sync.SyncType;

import n2.p;

import shared.text.format.helper.DatabaseQueries;

public class CleanSyvevioDefinitions extends CleanupAction {

    public SyvevioDefinitionDataMapper syvevioDefinitions;

    @Override
    public void call(Object o) {
        p callback = (p) o;
        // The callback is wrapped so the result is reported under the syvevio definition sync
        // type with its own label.
        SyncOperation singleSubscriber =
                new SyncOperation(callback, "clean syvevio definitions", SyncType.SYVEVIO_DEFINITION);
        // The injected mapper must be set; otherwise this throws before any delete is issued.
        if (syvevioDefinitions == null) {
            throw null;
        }
        DatabaseQueries.subscribe(new DeleteAllSyvevioDefinitions().get(), singleSubscriber);
    }
}
