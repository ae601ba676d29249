/*
 * Compares schedule models by their order values through compareValues. SchedulePresenter uses it
 * to sort the active schedules before their names go to the view.
 */
package app.schedule.overview.presenter;

import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleJsonModel;

import app.util.CollectionUtils;

import java.util.Comparator;

public final class ScheduleSortComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return CollectionUtils.compareValues(Integer.valueOf(((ScheduleJsonModel) t).order), Integer.valueOf(((ScheduleJsonModel) t2).order));
    }
}
