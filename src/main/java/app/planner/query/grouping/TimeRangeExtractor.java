/*
 * Singleton Rx function that returns an Activity's timeRange field, cast unchecked to the caller's
 * type; a null Activity throws NullPointerException.
 */
package app.planner.query.grouping;

import core.base.data.model.activity.Activity;

import rx.functions.Func1;

public final class TimeRangeExtractor<T, R> implements Func1<Activity, R> {
    public static final TimeRangeExtractor instance = new TimeRangeExtractor<>();

    public TimeRangeExtractor() {
    }

    @Override
    public final R call(Activity activity) {
        return (R) activity.timeRange;
    }
}
