/*
 * Widens an Integer emission to a boxed Long for Rx map calls, such as 5 to 5L.
 */
package app.data.clear;

import rx.functions.Func1;

public final class IntToLongMapper<T, R> implements Func1<T, R> {

    public static final IntToLongMapper INSTANCE = new IntToLongMapper();

    @Override
    public Object call(Object t) {
        return (long) (int) (Integer) t;
    }
}
