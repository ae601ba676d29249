/*
 * Records which sync types have been reported and calls the subclass hook once both required flags
 * are set.
 */
package app.challenge.overview.presenter;

import common.domain.sync.SyncEventListener;
import app.android.common.structure.domain.sync.SyncType;

public abstract class SyncFinishedListener extends SyncEventListener {
    public boolean activitySynced;
    public boolean syveVioSynced;

    @Override
    public void call(SyncType type) {
        if (type == SyncType.ACTIVITY) {
            activitySynced = true;
        } else if (type == SyncType.SYVEVIO) {
            syveVioSynced = true;
        }
        // Fires once both the activity and the body metric sync are done
        if (activitySynced && syveVioSynced) {
            // The flags are never cleared, so after both have been seen, every later call of any
            // type runs the hook again.
            onAllSyncsFinished();
        }
    }

    public abstract void onAllSyncsFinished();
}
