/*
 * Maps a list of ExerciseViewModel to a new list of their exercise objects in the same order,
 * logging each definition name on the way. It holds no state, so the shared INSTANCE can serve
 * every caller.
 */
package app.activity.browser.filter.muscle.data;

import app.util.CollectionUtils;
import app.activitydefinition.model.ActivityDefinition;
import app.exercise.loader.ExerciseViewModel;
import core.common.data.util.log.Log2;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public final class ActivityDefinitionListFunction<T, R> implements Func1 {
    public static final ActivityDefinitionListFunction INSTANCE = new ActivityDefinitionListFunction<>();

    @Override
    public final Object call(Object obj) {
        Iterable iterable = (List) obj;
        ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (ExerciseViewModel activityInfo : (Iterable<ExerciseViewModel>) iterable) {
            // A null exerciseDetails throws NullPointerException on the name read below.
            ActivityDefinition activityDefinition = activityInfo.exerciseDetails;
            Log2.debug(activityDefinition.name);
            list.add(activityInfo.exercise);
        }
        return list;
    }
}
