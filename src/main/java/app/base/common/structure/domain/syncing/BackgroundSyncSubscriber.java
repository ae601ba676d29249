package app.base.common.structure.domain.syncing;

import velrato.android.common.structure.domain.sync.SyncService;

/**
 * Ends the sync when the app goes to the background: remembers when it finished, tells the listeners and stops the service's sync.
 */
public class BackgroundSyncSubscriber extends SyncFinishedSubscriber {

    public BackgroundSyncSubscriber(SyncService service, Object unused, String message) {
        super(service, SyncCategory.TO_BACKGROUND_SYNC, message);
    }
}
