package app.planner.query;

import n2.j_2;
import n2.t.o;

public final class ResultCaster<T, R> implements o {

    public static final ResultCaster instance = new ResultCaster<>();

    @Override
    public Object call(Object o) {
        // Only casts; any other type throws ClassCastException.
        return (j_2) o;
    }
}
