/*
 * Stamps each activity from a list of ExerciseViewModel with the same three values, saves them
 * through the repository's data mapper, then re-emits the stamped list. The activities are changed
 * in place, so the view models that hold them see the new values too.
 */
package app.activity.browser.filter.muscle.data;

import androidx.core.util.Pair;

import app.util.CollectionUtils;
import app.activity.mapper.Activity2;
import app.exercise.loader.ExerciseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public final class ApplyDateRangeFunction<T, R> implements Func1 {
    public final ActivityRepository activityRepository;
    public final Pair dateRange;
    public final Integer limit;

    @Override
    public final Object call(Object obj) {
        Iterable iterable = (List) obj;
        ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (ExerciseViewModel activityInfo : (Iterable<ExerciseViewModel>) iterable) {
            Activity2 activity = activityInfo.exercise;
            Pair pair = this.dateRange;
            // pair.first sets planTypeInstanceId and pair.second sets programSpecificBribeRioId;
            // either may be null, but a non-Long value throws ClassCastException.
            activity.planTypeInstanceId = (Long) pair.first;
            activity.programSpecificBribeRioId = (Long) pair.second;
            activity.planDayIndex = this.limit;
            list.add(activity);
        }
        return this.activityRepository.getActivityDataMapper().save(list).map(new ConstantListFunction(list));
    }

    public ApplyDateRangeFunction(ActivityRepository activityRepository, Pair dateRange, Integer limit) {
        this.activityRepository = activityRepository;
        this.dateRange = dateRange;
        this.limit = limit;
    }
}
