package app.core.client.mobile.planner.sync;

import app.android.common.structure.domain.sync.SubscriptionTask;
import app.android.common.structure.domain.sync.SyncType;
import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;
import rx.SingleSubscriber;

/**
 * Ends a download step: remembers when its sync type last synced, so the next download asks only
 * for what changed since.
 */
public class PlanInstanceRequestTask extends SubscriptionTask<Long> {

    public final SyncType syncType;

    public PlanInstanceRequestTask(SingleSubscriber<? super Long> subscriber, String message, SyncType syncType) {
        super(subscriber, message);
        this.syncType = syncType;
    }

    @Override
    public void call() {
        LastSyncStore.setLastSync(syncType, Timestamp.Factory.now());
        super.call();
    }
}
