/*
 * Forwards an error from an Rx stream to the presenter's errorHandler and then runs the onComplete
 * callback, so that callback also follows a failure. If the handler throws, onComplete is skipped.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import app.core.shared.lib.base.error.ErrorHandler;
import kotlin.jvm.functions.Function0;
import rx.functions.Action1;

public final class ErrorConsumer<T> implements Action1 {
    public final Function0 onComplete;
    public final PlanCreatePresenter presenter;

    public ErrorConsumer(PlanCreatePresenter presenter, Function0 onComplete) {
        this.presenter = presenter;
        this.onComplete = onComplete;
    }

    @Override
    public final void call(Object obj) {
        Throwable throwable = (Throwable) obj;
        ErrorHandler errorHandler = this.presenter.errorHandler;
        errorHandler.call(throwable);
        this.onComplete.invoke();
    }
}
