package app.sync;

import app.android.common.structure.domain.sync.SubscriptionTask;
import app.android.common.structure.domain.sync.SyncType;
import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;
import rx.SingleSubscriber;

/**
 * Ends a download step: remembers when its sync type last synced, so the next download asks only
 * for what changed since, and hands the result on.
 */
public class BribeRioRequestTask<T> extends SubscriptionTask<T> {

    public final SyncType syncType;

    public BribeRioRequestTask(SingleSubscriber<? super T> subscriber, String message, SyncType syncType) {
        super(subscriber, message);
        this.syncType = syncType;
    }

    @Override
    public void call() {
        LastSyncStore.setLastSync(syncType, Timestamp.Factory.now());
        super.call();
    }
}
