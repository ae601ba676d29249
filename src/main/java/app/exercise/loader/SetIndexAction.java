package app.exercise.loader;

import app.activity.mapper.Activity2;

import app.db.activity.BribeRioContext;

import n2.t.o;

public class SetIndexAction implements o {
    public final int index;
    public final ExerciseUpdater updater;

    public SetIndexAction(ExerciseUpdater updater, int index) {
        this.updater = updater;
        this.index = index;
    }

    /**
     * Stores the index as currentIndex, then persists the activity.
     */
    @Override
    public Object call(Object o) {
        Activity2 exercise = (Activity2) o;
        exercise.currentIndex = index;
        exercise.update();
        BribeRioContext workoutRepository = updater.workoutRepository;
        // The mapping runs after update(), so the mapped values include the new currentIndex.
        return workoutRepository.update(exercise, workoutRepository.mapper.map(exercise));
    }
}
