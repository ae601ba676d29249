/*
 * Recomputes an activity's calories and saves the activity. updateExerciseVolume computes calories
 * with the provider weight of loadAction, writes them to the activity, marks the activity dirty,
 * calls update() on it and saves it through workoutRepository. The save runs on io and delivers on
 * the Android main thread. heartRateRepository and workoutRepository are also read by
 * LoadExerciseAction, SaveExerciseAction and SetIndexAction, which take this updater.
 */
package app.exercise.loader;

import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import app.db.activity.BribeRioContext;
import app.activitydefinition.repository.ActivityDefinitionRepository;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class ExerciseUpdater {
    public BribeRioContext workoutRepository;
    public CalorieCalculator loadAction;

    public ActivityDefinitionRepository heartRateRepository;

    public ActivityRepository exerciseCache;

    public ExerciseUpdater() {

    }

    public Single<Integer> update(ExerciseViewModel exercise) {
        return updateExerciseVolume(exercise);
    }

    public Single<Integer> updateExerciseVolume(final ExerciseViewModel exercise) {
        // Equivalent to calculateCalories, since it passes the calculator's own provider weight.
        int calories = loadAction.calculateCaloriesWith(exercise, loadAction.provider.getWeight());
        exercise.exercise.setCalories(calories);
        // The flag is set to true before update() and the save, whereas SaveExerciseAction clears
        // it.
        exercise.exercise.dirty = true;
        exercise.exercise.update();
        return workoutRepository.updateActivity(exercise.exercise)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
