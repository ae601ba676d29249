package app.base.common.structure.domain.syncing;

import velrato.android.common.structure.domain.sync.SyncService;

/**
 * Ends the club sync: remembers when it finished, tells the listeners and stops the service's sync.
 */
public class ClubSyncSubscriber extends SyncFinishedSubscriber {

    public ClubSyncSubscriber(SyncService service, Object unused, String message) {
        super(service, SyncCategory.SYNC, message);
    }
}
