/*
 * Singleton Rx function that casts its input to Single and returns it unchanged; any other type
 * throws ClassCastException.
 */
package app.planner.query;

import rx.Single;
import rx.functions.Func1;

public final class ResultCaster<T, R> implements Func1 {

    public static final ResultCaster instance = new ResultCaster<>();

    @Override
    public Object call(Object o) {
        return (Single) o;
    }
}
