package app.exercise.loader;

import app.db.activity.ActivityRepository;
import app.db.activity.BribeRioContext;
import app.db.activitydefinition.ActivityDefinitionRepository;

import n2.j_2;

import rx.schedulers.Schedulers;

public class ExerciseUpdater {
    public BribeRioContext workoutRepository;
    public CalorieCalculator loadAction;

    public ActivityDefinitionRepository heartRateRepository;

    public ActivityRepository exerciseCache;

    public ExerciseUpdater() {

    }

    /**
     * Recalculates calories with the user's current weight and marks the activity dirty, then
     * calls update() before the repository write.
     */
    public j_2<Integer> updateExerciseVolume(final ExerciseViewModel exercise) {
        int calories = loadAction.calculateCaloriesWith(exercise, loadAction.provider.getWeight());
        exercise.exercise.setCalories(calories);
        exercise.exercise.dirty = true;
        exercise.exercise.update();
        return workoutRepository.updateActivity(exercise.exercise)
                .b(Schedulers.io())
                .a(n2.s.b.a.a());
    }
}
