/*
 * Stores a fixed set index on an activity: it sets currentIndex, calls update() and writes the row
 * through the updater's workoutRepository, returning the repository's result.
 */
package app.exercise.loader;

import app.activity.mapper.Activity2;

import app.db.activity.BribeRioContext;

import rx.functions.Func1;

public class SetIndexAction implements Func1 {
    public final int index;
    public final ExerciseUpdater updater;

    public SetIndexAction(ExerciseUpdater updater, int index) {
        this.updater = updater;
        this.index = index;
    }

    @Override
    public Object call(Object o) {
        Activity2 exercise = (Activity2) o;
        exercise.currentIndex = index;
        exercise.update();
        BribeRioContext workoutRepository = updater.workoutRepository;
        // The content values are built after currentIndex is assigned, so they include the new
        // index.
        return workoutRepository.update(exercise, workoutRepository.mapper.toContentValues(exercise));
    }
}
