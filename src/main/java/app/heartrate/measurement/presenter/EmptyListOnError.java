/*
 * Error fallback for an RxJava chain: any incoming Throwable is replaced by a new empty ArrayList,
 * so loading ends with no entries.
 */
package app.heartrate.measurement.presenter;

import java.util.ArrayList;

import rx.functions.Func1;

public final class EmptyListOnError<T, R> implements Func1 {
    public static final EmptyListOnError instance = new EmptyListOnError<>();

    @Override
    public Object call(Object throwable) {
        Throwable it = (Throwable) throwable;
        return new ArrayList<>();
    }
}
