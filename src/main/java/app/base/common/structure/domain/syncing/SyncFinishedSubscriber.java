/*
 * Final step of a sync run. After the base task's call, it stores the current time as the
 * category's last sync, publishes the finish through the service's tracker, and then releases the
 * service's sync.
 */
package app.base.common.structure.domain.syncing;

import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;
import velrato.android.common.structure.domain.sync.SyncService;

/**
 * Ends a sync run of the service: remembers when it finished, tells the listeners and stops the
 * service's sync.
 */
public class SyncFinishedSubscriber extends app.android.common.structure.domain.sync.SubscriptionTask<Number> {

    public final SyncService service;
    public final SyncCategory category;

    public SyncFinishedSubscriber(SyncService service, String message) {
        this(service, SyncCategory.SYNC, message);
    }

    public SyncFinishedSubscriber(SyncService service, SyncCategory category, String message) {
        super(message);
        this.service = service;
        this.category = category;
    }

    @Override
    public void call() {
        super.call();
        // The time is stored before listeners are told, so a listener that reads LastSyncStore
        // already sees the new value.
        LastSyncStore.setLastSync(category, Timestamp.Factory.now());
        service.mSyncTracker.publishSyncFinished(category);
        SyncService.finishSyncFor(service);
    }
}
