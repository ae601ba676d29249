/*
 * Singleton Rx predicate that passes a list only when it has at least one element. The result is
 * autoboxed to Boolean, and a null list throws NullPointerException.
 */
package app.planner.query.grouping;

import java.util.List;

import rx.functions.Func1;

public final class NonEmptyListFilter<T, R> implements Func1<List<?>, Boolean> {
    public static final NonEmptyListFilter instance = new NonEmptyListFilter<>();

    public NonEmptyListFilter() {
    }

    @Override
    public final Boolean call(List<?> list) {
        boolean isNotEmpty = !list.isEmpty();
        return isNotEmpty;
    }
}
