/*
 * Turns a loaded exercise into a new Activity2 for the store's day. It reads the day, user,
 * source, calculator and index from the WorkoutSessionStore it reaches through the mapper.
 */
package app.strength.plan;

import app.unit.Timestamp;
import app.activity.mapper.Activity2;
import app.exercise.loader.ExerciseViewModel;

import java.util.UUID;

import rx.functions.Func1;

public class SessionUpdater implements Func1<ExerciseViewModel, Activity2> {
    public final WorkoutSessionStore.SessionIdMapper parentSessionMapper;
    public final Integer sessionIndex;

    public SessionUpdater(WorkoutSessionStore.SessionIdMapper parentSessionMapper, Integer sessionIndex) {
        this.parentSessionMapper = parentSessionMapper;
        this.sessionIndex = sessionIndex;
    }

    @Override
    public Activity2 call(ExerciseViewModel vm) {
        // A null model maps to null, which NonNullSessionCollector later drops.
        if (vm == null) {
            return null;
        }
        Activity2 lastSession = vm.exercise;

        WorkoutSessionStore store = parentSessionMapper.getStore();

        // True when the day's start is already past, so today and earlier days count. Calories are
        // computed only then and otherwise stay 0.
        boolean isToday = store.userGoal.getStartOfDay().isBefore(Timestamp.factory.now());
        int calories = 0;
        if (isToday) {
            calories = store.sessionCounter.calculateCaloriesWith(vm, store.workoutSettings);
        }

        // Offsets the previous order, e.g. order 2 with index 3 gives 5.
        int sessionNumber = lastSession.order + sessionIndex;

        Timestamp session = store.userGoal.getNoonOfDay();

        // Ids are left null and a fresh random UUID is set, so each call yields a distinct record.
        // The record is dated at noon of the goal day.
        return new Activity2(
                null,
                null,
                lastSession.activityId,
                (int) store.workoutSettings.userId,
                lastSession.restAfterExercise,
                lastSession.repetitions,
                lastSession.duration,
                isToday,
                calories,
                lastSession.speed,
                lastSession.distance,
                store.sourceId,
                null,
                null,
                lastSession.programSpecificPlanId,
                store.sessionIndex,
                sessionNumber,
                session, lastSession.timestampEdit,
                lastSession.sets, lastSession.setType,
                lastSession.note,
                lastSession.personalNote,
                null,
                null,
                lastSession.supersetWithNext,
                UUID.randomUUID().toString(),
                true,
                false);
    }
}
