/*
 * Singleton Rx predicate that is true only for a list with at least one element; a null list
 * throws NullPointerException. The boolean is boxed explicitly.
 */
package app.planner.query.grouping;

import java.util.List;

import rx.functions.Func1;

public final class NonEmptyCollectionFilter<T, R> implements Func1<List<?>, Boolean> {
    public static final NonEmptyCollectionFilter instance = new NonEmptyCollectionFilter<>();

    public NonEmptyCollectionFilter() {
    }

    @Override
    public final Boolean call(List<?> list) {
        boolean isNotEmpty = !list.isEmpty();
        return Boolean.valueOf(isNotEmpty);
    }
}
