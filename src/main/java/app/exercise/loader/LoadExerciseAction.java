/*
 * Given an activity, fetches its definition by activityId through the updater's
 * heartRateRepository, then passes the activity on to SaveExerciseAction to be stored.
 */
package app.exercise.loader;

import app.activity.mapper.Activity2;

import rx.functions.Func1;

public class LoadExerciseAction implements Func1 {
  public final ExerciseUpdater updater;

  public LoadExerciseAction(ExerciseUpdater updater) {
    this.updater = updater;
  }

  @Override
  public Object call(Object o) {
    Activity2 exercise = (Activity2) o;

    return updater.heartRateRepository
            .findById(exercise.activityId)
            .flatMap(new SaveExerciseAction(this, exercise));
  }
}
