package app.exercise.loader;

import app.activity.mapper.Activity2;

import n2.t.o;

public class LoadExerciseAction implements o {
  public final ExerciseUpdater updater;

  public LoadExerciseAction(ExerciseUpdater updater) {
    this.updater = updater;
  }

  /**
   * Looks up the definition by the activity id and passes the activity on to SaveExerciseAction.
   */
  @Override
  public Object call(Object o) {
    Activity2 exercise = (Activity2) o;

    return updater.heartRateRepository
            .findById(exercise.id)
            .a(new SaveExerciseAction(this, exercise));
  }
}
