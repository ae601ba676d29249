/*
 * Pulls the exercise out of each ExerciseViewModel in order and saves the whole batch through the
 * repository's data mapper. The value returned is the save result mapped onto the extracted list,
 * so downstream receives the activities themselves rather than what save emits.
 */
package app.activity.browser.filter.muscle.data;

import app.util.CollectionUtils;
import app.unit.Timestamp;
import app.activitydefinition.model.ActivityDefinition;
import app.exercise.loader.ExerciseViewModel;
import core.common.data.util.log.Log2;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public final class ActivityInfoSaveFunction<T, R> implements Func1 {
    public final ActivityRepository activityRepository;

    @Override
    public final Object call(Object obj) {
        Iterable iterable = (List) obj;
        ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (ExerciseViewModel activityInfo : (Iterable<ExerciseViewModel>) iterable) {
            ActivityDefinition activityDefinition = activityInfo.exerciseDetails;
            Log2.debug(activityDefinition.name);
            list.add(activityInfo.exercise);
        }
        // ListSupplierFunction discards whatever save emits and hands back this list, e.g. three
        // view models in give the same three activities out once saving finishes.
        return this.activityRepository.getActivityDataMapper().save(list).map(new ListSupplierFunction(list));
    }

    public ActivityInfoSaveFunction(ActivityRepository activityRepository, List list, Timestamp timestamp) {
        this.activityRepository = activityRepository;
    }
}
