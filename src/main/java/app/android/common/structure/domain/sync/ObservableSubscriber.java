package app.android.common.structure.domain.sync;

import core.common.data.util.log.Log2;
import rx.SingleSubscriber;
import rx.functions.Action1;

/**
 * Hands an error of a sync step on to the subscriber of the enclosing step.
 */
public class ObservableSubscriber implements Action1<Throwable> {

    public final SingleSubscriber<?> subscriber;

    public ObservableSubscriber(SingleSubscriber<?> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call(Throwable error) {
        Log2.error(error);
        subscriber.onError(error);
    }
}
