package rx;

import rx.functions.Action1;

/**
 * Action1 which does nothing but log the occurring error
 */
public class ErrorLogger implements Action1<Throwable> {
    /**
     * Passing this as onError stops RxJava throwing OnErrorNotImplementedException on failures.
     */
    @Override
    public void call(Throwable throwable) {
        core.common.data.util.log.Log2.error(throwable);
    }
}
