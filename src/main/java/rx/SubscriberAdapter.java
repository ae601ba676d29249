package rx;

import rx.Subscriber;

/**
 *  Subscriber which does no further work except logging errors.
 */
public class SubscriberAdapter<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
        // Nothing to do
    }

    /**
     * Errors are logged and swallowed; subclasses override onNext to act on items.
     */
    @Override
    public void onError(Throwable e) {
        core.common.data.util.log.Log2.error(e);
    }

    @Override
    public void onNext(T t) {
        // Nothing to do
    }
}
