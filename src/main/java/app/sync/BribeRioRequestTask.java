package app.sync;

import app.android.common.structure.domain.sync.SubscriptionTask;
import app.android.common.structure.domain.sync.SyncType;
import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;
import rx.SingleSubscriber;
import rx.functions.Func2;

/**
 * Ends a download step: remembers when its sync type last synced (the server's timestamp when one
 * is given, else now). As a Func2 it sums the counts of two writes and then ends the step.
 */
public class BribeRioRequestTask extends SubscriptionTask<Long> implements Func2<Number, Number, Long> {

    public final SyncType syncType;
    public final Timestamp timestamp;

    public BribeRioRequestTask(SingleSubscriber<? super Long> subscriber, String message, SyncType syncType) {
        this(subscriber, message, syncType, null);
    }

    public BribeRioRequestTask(SingleSubscriber<? super Long> subscriber, String message, SyncType syncType, Timestamp timestamp) {
        super(subscriber, message);
        this.syncType = syncType;
        this.timestamp = timestamp;
    }

    @Override
    public void call() {
        LastSyncStore.setLastSync(syncType, timestamp != null ? timestamp : Timestamp.Factory.now());
        super.call();
    }

    @Override
    public Long call(Number first, Number second) {
        result = first.longValue() + second.longValue();
        call();
        return result;
    }
}
