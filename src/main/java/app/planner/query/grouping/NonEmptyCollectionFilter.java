package app.planner.query.grouping;

import java.util.List;

import n2.t.o;

public final class NonEmptyCollectionFilter<T, R> implements o<List<?>, Boolean> {
    public static final NonEmptyCollectionFilter instance = new NonEmptyCollectionFilter<>();

    public NonEmptyCollectionFilter() {
    }

    @Override
    public final Boolean call(List<?> list) {
        boolean isNotEmpty = !list.isEmpty();
        return Boolean.valueOf(isNotEmpty);
    }
}
