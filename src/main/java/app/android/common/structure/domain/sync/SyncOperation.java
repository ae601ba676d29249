package app.android.common.structure.domain.sync;

import core.common.data.util.log.Log2;
import rx.SingleSubscriber;

/**
 * Subscribes to one step of a sync or clean-up and reports its outcome, tagged with its message
 * and sync type, to the subscriber of the enclosing step.
 */
public class SyncOperation<T> extends SingleSubscriber<T> {

    public final SingleSubscriber<? super T> subscriber;
    public final String message;
    public final SyncType syncType;

    public SyncOperation(SingleSubscriber<? super T> subscriber, String message, SyncType syncType) {
        this.subscriber = subscriber;
        this.message = message;
        this.syncType = syncType;
    }

    @Override
    public void onSuccess(T value) {
        Log2.debug(message + " [" + syncType + "]");
        subscriber.onSuccess(value);
    }

    @Override
    public void onError(Throwable error) {
        Log2.error(error);
        subscriber.onError(error);
    }
}
