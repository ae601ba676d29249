package app.base.common.structure.domain.syncing;

import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;
import velrato.android.common.structure.domain.sync.SyncService;

/**
 * Ends the sync when the app goes to the background: remembers when it finished (as a background
 * sync, and as a sync, so that the running check sees it ended), tells the listeners and stops the service's sync.
 */
public class BackgroundSyncSubscriber extends SyncFinishedSubscriber {

    public BackgroundSyncSubscriber(SyncService service, Object unused, String message) {
        super(service, SyncCategory.TO_BACKGROUND_SYNC, message);
    }

    @Override
    public void call() {
        LastSyncStore.setLastSync(SyncCategory.SYNC, Timestamp.Factory.now());
        super.call();
    }
}
