package app.base.common.structure.domain.syncing;

import rx.functions.Action1;
import velrato.android.common.structure.domain.sync.SyncService;

/**
 * Listens to the service events while a sync runs: an event stops the service's sync.
 */
public class WeightUnit implements Action1<Object> {

    public final SyncService service;

    public WeightUnit(SyncService service) {
        this.service = service;
    }

    @Override
    public void call(Object event) {
        SyncService.finishSyncFor(service);
    }
}
