/*
 * Loads an activity together with its definition and instruction list and wraps them in an
 * ExerciseViewModel. loadExercise looks the activity up by id, then LoadExerciseFunction uses its
 * activityId to fetch the definition and the instructions, and ExerciseCombiner attaches the
 * instructions to the definition. loadExerciseWithHistory zips the same three lookups directly,
 * using historyId as the key for both the definition and the instructions. All three repository
 * fields must be set before any load, and every chain both runs and delivers on the io scheduler.
 */
package app.exercise.loader;

import androidx.annotation.Nullable;

import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinition;
import app.fitness.base.platform.domain.activity.model.ActivityInfo;

import app.db.instruction.InstructionRepository;

import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.instruction.model.Instruction;

import java.util.List;

import rx.Single;
import rx.functions.Func1;
import rx.functions.Func3;

import rx.schedulers.Schedulers;

public class ExerciseLoader {
    // repositories used for loading
    public ActivityRepository exerciseCache;
    public InstructionRepository exerciseDetailsRepository;
    /**
     * Both loading paths query it with a definition id to get the ActivityDefinition.
     */
    public ActivityDefinitionRepository heartRateRepository;

    public ExerciseLoader() {

    }

    @Nullable
    public Single<ExerciseViewModel> loadExercise(long id) {
        // A missing activity reaches LoadExerciseFunction as null and comes out as a Single of
        // null rather than an error; results arrive on an io thread, so callers that touch views
        // must switch threads themselves.
        return exerciseCache.findById(id)
                .flatMap(new LoadExerciseFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /** The detail page's name for loadExercise. */
    public Single<ExerciseViewModel> getActivity(long id) {
        return loadExercise(id);
    }

    public Single<ExerciseViewModel> loadExerciseWithHistory(long id, long historyId) {
        // Single.zip emits only after all three lookups succeed and fails as soon as any one
        // fails; the argument order must match the casts in ExerciseCombiner.
        return Single.zip(
                exerciseCache.findById(id),
                heartRateRepository.findById(historyId),
                exerciseDetailsRepository.findByActivityDefinitionId(historyId),
                new ExerciseCombiner()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * The player's activity with this local id and its definition. An activity that is not found
     * gives null.
     */
    public Single<ActivityInfo> find(long activityLocalId, long activityDefinitionRemoteId) {
        return loadExercise(activityLocalId).map(new Func1<ExerciseViewModel, ActivityInfo>() {
            @Override
            public ActivityInfo call(ExerciseViewModel exercise) {
                // The definition handed to ActivityInfo already carries the instruction list
                // attached by ExerciseCombiner.
                return exercise == null ? null : new ActivityInfo(exercise.exercise, exercise.exerciseDetails);
            }
        });
    }

    /**
     * An inner class, so it reads the enclosing loader's repositories at call time.
     */
    public class LoadExerciseFunction implements Func1<Activity2, Single<ExerciseViewModel>> {
        @Override
        @Nullable
        public Single<ExerciseViewModel> call(Activity2 exercise) {
            if (exercise == null) {
                // RxJava 1 allows a null item, so the chain completes with null instead of
                // querying the repositories with a missing id.
                return Single.just(null);
            }
            // The activity's definition id keys both the definition and the instruction lookups.
            long historyId = exercise.activityId;
            return Single.zip(
                    Single.just(exercise),
                    heartRateRepository.findById(historyId),
                    exerciseDetailsRepository.findByActivityDefinitionId(historyId),
                    new ExerciseCombiner()
            );
        }
    }

    /**
     * The parameters are typed as Object so that both zip sites can share this combiner; a value
     * of the wrong type shows up as a ClassCastException in the Single's error path.
     */
    public class ExerciseCombiner implements Func3<Object, Object, Object, ExerciseViewModel> {
        @Override
        public ExerciseViewModel call(Object exerciseObject, Object detailsObject, Object photosObject) {
            Activity2 exercise = (Activity2) exerciseObject;
            ActivityDefinition details = (ActivityDefinition) detailsObject;
            // The casts rely on the argument order of activity, definition, then instruction list;
            // the definition's instructions are overwritten. An activity of an unknown exercise has
            // no definition.
            if (details != null) {
                details.instructions = (List<Instruction>) photosObject;
            }
            // The view model may hold a null definition.
            return new ExerciseViewModel(exercise, details);
        }
    }
}
