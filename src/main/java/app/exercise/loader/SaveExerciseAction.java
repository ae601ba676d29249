/*
 * Second step after LoadExerciseAction: once the definition arrives, it clears the activity's
 * dirty flag, calls update() on it and saves it through the updater's workoutRepository, returning
 * that call's result.
 */
package app.exercise.loader;

import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinition;

import rx.functions.Func1;

public class SaveExerciseAction implements Func1 {
  public final LoadExerciseAction loadAction;
  public final Activity2 exercise;

  public SaveExerciseAction(LoadExerciseAction loadExerciseAction, Activity2 exercise) {
    this.loadAction = loadExerciseAction;
    this.exercise = exercise;
  }

  @Override
  public Object call(Object o) {
    ActivityDefinition details = (ActivityDefinition) o;
    // Cleared before update() and the save, unlike ExerciseUpdater, which sets it.
    exercise.dirty = false;
    exercise.update();

    return loadAction.updater.workoutRepository.updateActivity(exercise);
  }
}
