package app.base.common.structure.domain.syncing;

import velrato.android.common.structure.domain.sync.SyncBus;
import core.common.data.util.log.Log2;
import rx.functions.Action1;
import velrato.android.common.structure.domain.sync.SyncService;

/**
 * A sync run failed: logs the error, tells the screens (SyncBus.SYNC_ERROR) and stops the service's sync, leaving the last finish time as
 * it was.
 */
public class SyncErrorHandler implements Action1<Throwable> {

    public final SyncService service;

    public SyncErrorHandler(SyncService service) {
        this.service = service;
    }

    @Override
    public void call(Throwable error) {
        Log2.error(error);
        SyncBus.SYNC_ERROR.subject.onNext(error);
        SyncService.finishSyncFor(service);
    }
}
