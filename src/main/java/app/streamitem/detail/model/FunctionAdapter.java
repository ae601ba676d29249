package app.streamitem.detail.model;

import kotlin.jvm.functions.Function1;
import rx.functions.Func1;

/** Hands a Kotlin function to rx as a Func1. */
public final class FunctionAdapter<T, R> implements Func1<T, R> {
    private final Function1<T, R> function;

    public FunctionAdapter(Function1<T, R> function) {
        this.function = function;
    }

    @Override
    public R call(T value) {
        return function.invoke(value);
    }
}
