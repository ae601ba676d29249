package app.android.common.structure.domain.sync;

import core.common.data.util.log.Log2;
import rx.SingleSubscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Ends one sync step: logs its message with the time since the step was created and hands the
 * result on to the subscriber of the enclosing step, if there is one. As an Action1 it takes the
 * result of a Single, as an Action0 the completion of an Observable.
 */
public class SubscriptionTask<T> implements Action1<T>, Action0 {

    public final SingleSubscriber<? super T> subscriber;
    public final String message;
    public final long startedAt = System.currentTimeMillis();
    public T result;

    public SubscriptionTask(SingleSubscriber<? super T> subscriber, String message) {
        this.subscriber = subscriber;
        this.message = message;
    }

    public SubscriptionTask(String message) {
        this(null, message);
    }

    @Override
    public void call(T result) {
        this.result = result;
        call();
    }

    @Override
    public void call() {
        Log2.debug(message + " (" + (System.currentTimeMillis() - startedAt) + " ms)");
        if (subscriber != null) {
            subscriber.onSuccess(result);
        }
    }
}
