package app.planner.query;

import rx.Single;
import n2.t.o;

public final class ResultCaster<T, R> implements o {

    public static final ResultCaster instance = new ResultCaster<>();

    @Override
    public Object call(Object o) {
        // Only casts; any other type throws ClassCastException.
        return (Single) o;
    }
}
