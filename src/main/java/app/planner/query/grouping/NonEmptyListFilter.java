package app.planner.query.grouping;

import java.util.List;

import n2.t.o;

public final class NonEmptyListFilter<T, R> implements o<List<?>, Boolean> {
    public static final NonEmptyListFilter instance = new NonEmptyListFilter<>();

    public NonEmptyListFilter() {
    }

    @Override
    public final Boolean call(List<?> list) {
        boolean isNotEmpty = !list.isEmpty();
        return isNotEmpty;
    }
}
