/*
 * Adapts a Kotlin no-argument function to a Runnable so that Handler.postDelayed can run it. The
 * function's result must be non-null, or run throws after invoking it.
 */
package workout.presenter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedRunnable implements Runnable {
    public final Function0 function;

    public DelayedRunnable(Function0 function) {
        this.function = function;
    }

    @Override
    public final void run() {
        Intrinsics.checkExpressionValueIsNotNull(function.invoke(), "invoke(...)");
    }
}
