package app.base.common.structure.domain.syncing;

import velrato.android.common.structure.domain.sync.SyncService;

/**
 * Ends the selected client's sync: remembers when it finished, tells the listeners and stops the service's sync.
 */
public class SelectedCoachClientSyncSubscriber extends SyncFinishedSubscriber {

    public SelectedCoachClientSyncSubscriber(SyncService service, Object unused, String message) {
        super(service, SyncCategory.SYNC, message);
    }
}
