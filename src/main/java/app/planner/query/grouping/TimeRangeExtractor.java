package app.planner.query.grouping;

import core.base.data.model.activity.Activity;

import n2.t.o;

public final class TimeRangeExtractor<T, R> implements o<Activity, R> {
    public static final TimeRangeExtractor instance = new TimeRangeExtractor<>();

    public TimeRangeExtractor() {
    }

    @Override
    public final R call(Activity activity) {
        return (R) activity.timeRange;
    }
}
