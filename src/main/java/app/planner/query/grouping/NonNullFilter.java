/*
 * Singleton Rx predicate that lets an Activity through only when it is not null, for filter steps
 * ahead of code that dereferences it.
 */
package app.planner.query.grouping;

import velrato.android.common.structure.domain.model.activity.Activity;

import rx.functions.Func1;

public final class NonNullFilter<T, R> implements Func1<Activity, Boolean> {
    public static final NonNullFilter instance = new NonNullFilter<>();

    public NonNullFilter() {
    }

    @Override
    public final Boolean call(Activity activity) {
        return activity != null;
    }
}
