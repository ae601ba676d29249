/*
 * Compares two schedule models by their order values, passed boxed to compareValues. Elements that
 * are not schedule models fail the cast.
 */
package app.schedule.overview.model;

import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleJsonModel;

import app.util.CollectionUtils;

import java.util.Comparator;

public final class ScheduleOrderComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return CollectionUtils.compareValues(Integer.valueOf(((ScheduleJsonModel) t).order), Integer.valueOf(((ScheduleJsonModel) t2).order));
    }
}
