package app.base.common.structure.domain.syncing;

import velrato.android.common.structure.domain.sync.SyncService;

/**
 * Ends the coach's clients sync: remembers when it finished, tells the listeners and stops the service's sync.
 */
public class CoachClientsSyncSubscriber extends SyncFinishedSubscriber {

    public CoachClientsSyncSubscriber(SyncService service, Object unused, String message) {
        super(service, SyncCategory.SYNC, message);
    }
}
