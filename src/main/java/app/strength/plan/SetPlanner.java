/*
 * Plans new Activity2 records for chosen activity definitions. For each id it zips the definition,
 * the user's latest activity of that id and an order number. One of two Func3 builders then fills
 * the fields through the static resolve helpers, which prefer the latest activity's values and
 * fall back to the definition or to fixed defaults. The day's existing count from countForDay
 * seeds the order numbers, which rise by one per id, and NonNullCollector merges the results into
 * one list. The repositories, context, calculator and units are public fields that must be set
 * before the loading methods run.
 */
package app.strength.plan;

import velrato.android.common.structure.domain.model.activitydefinition.Type;

import app.unit.Distance;
import app.unit.DistanceUnit;
import app.unit.Speed;
import app.unit.SpeedUnit;
import app.unit.Timestamp;
import app.unit.Weight;
import app.unit.WeightUnit;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.activity.mapper.Activity2;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.activitydefinition.model.ActivityDefinition;
import app.exercise.loader.CalorieCalculator;
import app.exercise.loader.ExerciseViewModel;
import j.a.b.d.b.l.y.UserWeight;
import app.util.units.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.functions.FuncN;

public class SetPlanner {

    /**
     * Definitions by id come from the first repository; the user's activities (latest per
     * activity, count per day) come from the second.
     */
    public ActivityDefinitionRepository sessionRepository;
    public ActivityRepository setRepository;
    public UserDetails workoutContext;
    public CalorieCalculator sessionCounter;

    /**
     * Units given to zero weights, speeds and distances when no earlier activity supplies one.
     */
    public WeightUnit weightUnit;
    public DistanceUnit distanceUnit;
    public SpeedUnit speedUnit;

    /**
     * The weight object supplies both the user id and the weight used for calories.
     */
    public Single<List<ExerciseViewModel>> loadSessions(final UserWeight userWeight, final List<Long> activityIds, final Timestamp userGoal) {
        final Long userId = userWeight.userId;
        // The day's count becomes the first order number, so new plans follow those already
        // logged.
        return setRepository.countForDay(userId, userGoal).flatMap(new Func1<Integer, Single<List<ExerciseViewModel>>>() {
            @Override
            public Single<List<ExerciseViewModel>> call(final Integer index) {
                List<Single<ExerciseViewModel>> builders = new ArrayList<>();
                Integer sessionIndex = index;
                for (Long activityId : activityIds) {

                    // Each zip emits once all three sources have; if any of them fails, this
                    // plan's Single fails.
                    Single<ExerciseViewModel> builder = Single.zip(
                            sessionRepository.findById(activityId),
                            setRepository.findLatest(userId, activityId),
                            Single.just(sessionIndex),
                            new ScheduledSessionBuilder(userWeight, userGoal));
                    builders.add(builder);
                    // E.g. a count of 2 with three ids numbers the plans 2, 3 and 4.
                    sessionIndex++;
                }

                // With no ids the zip is skipped and an empty list returned.
                if (builders.isEmpty()) {
                    return Single.just((List<ExerciseViewModel>) new ArrayList<ExerciseViewModel>());
                } else {
                    // One failing plan fails the whole list.
                    return Single.zip(builders, new NonNullCollector());
                }
            }
        });

    }

    /**
     * Plans the activities for the user on the day as loadSessions does, from the user's id, with
     * the calories from the signed-in user's weight (the exercise browser's add button).
     */
    public Single<List<ExerciseViewModel>> createNewActivities(final long userId, final List<Long> activityIds, final Timestamp day) {
        return setRepository.countForDay(userId, day).flatMap(new Func1<Integer, Single<List<ExerciseViewModel>>>() {
            @Override
            public Single<List<ExerciseViewModel>> call(Integer index) {
                List<Single<ExerciseViewModel>> builders = new ArrayList<>();
                // The post-increment inside the zip call gives the same numbering as loadSessions.
                int sessionIndex = index;
                for (Long activityId : activityIds) {
                    builders.add(Single.zip(sessionRepository.findById(activityId), setRepository.findLatest(userId, activityId),
                            Single.just(sessionIndex++), new ScheduledSessionBuilder(userId, workoutContext.getWeight(), day)));
                }
                return builders.isEmpty() ? Single.just((List<ExerciseViewModel>) new ArrayList<ExerciseViewModel>()) : Single.zip(builders, new NonNullCollector());
            }
        });
    }

    /**
     * Duplicates a session for a new start time. The copy gets a fresh UUID and creation time, no
     * ids or user, is not done and has zero calories. Its sets are copied with the weight reset to
     * zero in each set's own unit.
     */
    public Activity2 copySession(Activity2 session, long startTime) {
        Timestamp createdAt = Timestamp.factory.now();

        List<SetEntry> scheduledSets = session.sets;
        List<SetEntry> sets = new ArrayList<>();
        for (SetEntry scheduledSet : scheduledSets) {
            // Keeps amount, type and position; only the weight value is cleared.
            Weight intensity = new Weight(0f, scheduledSet.weight.getUnit());
            SetEntry set = new SetEntry(scheduledSet.amount, intensity, scheduledSet.type, scheduledSet.position);
            sets.add(set);
        }

        return new Activity2(null, null, session.activityId, null, session.restAfterExercise, session.repetitions, session.duration,
                false, 0, session.speed, session.distance, null, null, startTime, null, session.planDayIndex,
                session.order, null, createdAt, sets, session.setType, session.note, session.personalNote, null, null,
                session.supersetWithNext, UUID.randomUUID().toString(), true, false);
    }

    /**
     * Builds plans like ScheduledSessionBuilder, but with the given start time and plan-day index
     * instead of a noon timestamp. It takes the user from workoutContext, copies the sets with
     * zero weights and sets no calories.
     */
    public class SessionCopyBuilder implements Func3<ActivityDefinition, Activity2, Integer, ExerciseViewModel> {
        public final long startTime;
        public final int sessionIndex;


        public SessionCopyBuilder(long startTime, int sessionIndex) {
            this.startTime = startTime;
            this.sessionIndex = sessionIndex;
        }

        @Override
        public ExerciseViewModel call(ActivityDefinition actDef, Activity2 session, Integer sessionNumber) {
            long activityId = actDef.id;
            int userId = workoutContext.getUserId();

            // Each value prefers the latest session, then the definition, then a default.
            int amount = resolveRepsTarget(SetPlanner.this, session, actDef);
            Duration restTime = resolveRestTime(SetPlanner.this, session, actDef);
            Speed restRange = resolveRange(SetPlanner.this, session, actDef);
            Distance restWeightRange = resolveWeightRange(SetPlanner.this, session, actDef);

            List<SetEntry> scheduledSets = resolveSets(SetPlanner.this, session, actDef);
            List<SetEntry> sets = new ArrayList<>();
            for (SetEntry scheduledSet : scheduledSets) {
                Weight intensity = new Weight(0f, scheduledSet.weight.getUnit());
                SetEntry set = new SetEntry(scheduledSet.amount, intensity, scheduledSet.type, scheduledSet.position);
                sets.add(set);
            }
            Timestamp createdAt = Timestamp.factory.now();
            SetType setType = resolveSetType(session, actDef);
            // Repetitions are 0 and the plan is not done; only the activity id, user and resolved
            // values carry over.
            Activity2 plan = new Activity2(null, null, activityId, userId, amount, 0, restTime, false, 0, restRange, restWeightRange, null, null, startTime, null, sessionIndex, sessionNumber, null, createdAt, sets, setType, null, null, null, null, false, UUID.randomUUID().toString(), true, false);
            return new ExerciseViewModel(plan, actDef);
        }
    }


    /**
     * Only strength definitions get sets. The latest activity's own list is returned as-is when
     * there is one; otherwise one set per entry of the definition's rep or time scheme, or a fixed
     * three-set default. Anything else yields an empty list.
     */
    public static List<SetEntry> resolveSets(SetPlanner planner, Activity2 lastPlan, ActivityDefinition act) {
        if (act.type == Type.STRENGTH) {
            if (lastPlan != null) {
                return lastPlan.sets;
            } else {
                if (act.setType == SetType.REPS) {
                    if (!act.reps.isEmpty()) {
                        List<SetEntry> legacyRepScheme = new ArrayList<>();
                        Weight intensity = new Weight(0, planner.weightUnit);
                        List<Integer> repScheme = act.reps;
                        for (int i = 0; i < repScheme.size(); i++) {
                            int amount = repScheme.get(i);
                            // Each set's last value is the definition's rest at that index where
                            // it has one, else 30; e.g. reps [10, 8] with a rest of 60 only at 0
                            // give (10, 60) and (8, 30).
                            int rest = act.hasRestSetAt(i) ? act.getRestSetAt(i) : 30;
                            legacyRepScheme.add(new SetEntry(amount, intensity, SetType.REPS, rest));
                        }

                        return legacyRepScheme;
                    } else {
                        List<SetEntry> repScheme = new ArrayList<>();
                        Weight intensity = new Weight(0, planner.weightUnit);
                        // Without a scheme, three rep sets of 12, 10 and 8, all at zero weight.
                        repScheme.add(new SetEntry(12, intensity, SetType.REPS, 30));
                        repScheme.add(new SetEntry(10, intensity, SetType.REPS, 30));
                        repScheme.add(new SetEntry(8, intensity, SetType.REPS, 30));

                        return repScheme;
                    }

                } else if (act.setType == SetType.SECONDS) {
                    if (!act.timeReps.isEmpty()) {
                        List<SetEntry> legacyRepScheme = new ArrayList<>();
                        Weight intensity = new Weight(0, planner.weightUnit);
                        List<Integer> repScheme = act.timeReps;
                        for (int i = 0; i < repScheme.size(); i++) {
                            int amount = repScheme.get(i);
                            int rest = act.hasRestSetAt(i) ? act.getRestSetAt(i) : 30;
                            legacyRepScheme.add(new SetEntry(amount, intensity, SetType.SECONDS, rest));
                        }
                        return legacyRepScheme;
                    } else {
                        List<SetEntry> repScheme = new ArrayList<>();
                        Weight intensity = new Weight(0, planner.weightUnit);
                        // Time sets default to three of 30 seconds each.
                        repScheme.add(new SetEntry(30, intensity, SetType.SECONDS, 30));
                        repScheme.add(new SetEntry(30, intensity, SetType.SECONDS, 30));
                        repScheme.add(new SetEntry(30, intensity, SetType.SECONDS, 30));
                        return repScheme;
                    }
                }
            }

        }

        return new ArrayList<>();
    }

    /**
     * Returns the latest activity's restAfterExercise when it is positive, else the definition's
     * final rest time when positive, else 30; e.g. 0 and 45 give 45.
     */
    public static int resolveRepsTarget(SetPlanner planner, Activity2 plan, ActivityDefinition actDef) {
        if (plan != null) {
            if (plan.restAfterExercise > 0) {
                return plan.restAfterExercise;
            }
        }
        if (actDef.getFinalRestTime() > 0) {
            return actDef.getFinalRestTime();
        } else {
            return 30;
        }
    }

    /**
     * Only cardio gets a duration: the latest activity's when positive, else the definition's when
     * positive, else 1800 seconds. Everything else gets zero seconds.
     */
    public static Duration resolveRestTime(SetPlanner planner, Activity2 plan, ActivityDefinition actDef) {
        if (actDef.isCardio()) {
            if (plan != null && plan.duration != null && plan.duration.totalSeconds() > 0) {
                return plan.duration;
            }
        }

        if (actDef.isCardio()) {
            if (actDef.duration.totalSeconds() > 0) {
                return actDef.duration;
            } else {
                // cardio without a duration defaults to half an hour
                return new Duration(1800L, TimeUnit.SECONDS);
            }
        }
        return new Duration(0L, TimeUnit.SECONDS);
    }

    /**
     * Cardio with a latest activity reuses that activity's speed; otherwise a zero speed in the
     * planner's unit.
     */
    public static Speed resolveRange(SetPlanner planner, Activity2 lastPlan, ActivityDefinition act) {
        if (act.isCardio() && lastPlan != null) {
            return lastPlan.speed;
        }

        return new Speed(0, planner.speedUnit);
    }

    /**
     * Same rule as resolveRange, for distance.
     */
    public static Distance resolveWeightRange(SetPlanner planner, Activity2 lastPlan, ActivityDefinition act) {
        if (act.isCardio() && lastPlan != null) {
            return lastPlan.distance;
        }

        return new Distance(0, planner.distanceUnit);
    }

    /**
     * The latest activity's set type wins over the definition's.
     */
    private static SetType resolveSetType(Activity2 lastPlan, ActivityDefinition act) {
        if (lastPlan != null) {
            return lastPlan.setType;
        }
        return act.setType;
    }

    /**
     * Plans one activity for the signed-in user; the day's count is passed straight through as its
     * order number.
     */
    public Single<ExerciseViewModel> loadSession(long activityId, Timestamp fromTime) {

        UserWeight userWeight = workoutContext.getUserWeight();
        long userId = userWeight.userId;

        Single<ActivityDefinition> actBuilder = sessionRepository.findById(activityId);
        Single<Activity2> lastSessionBuilder = setRepository.findLatest(userId, activityId);
        Single<Integer> indexBuilder = setRepository.countForDay(userId, fromTime);

        return Single.zip(actBuilder, lastSessionBuilder, indexBuilder, new ScheduledSessionBuilder(userWeight, fromTime));
    }

    /**
     * Builds a plan dated at noon of the goal day and marked done once that day has begun. Its
     * sets are used exactly as resolved, and calories are computed from the stored weight.
     */
    public class ScheduledSessionBuilder implements Func3<ActivityDefinition, Activity2, Integer, ExerciseViewModel> {
        public UserWeight workoutSettings;
        public Timestamp userGoal;
        public long userId;
        public Weight weight;

        public ScheduledSessionBuilder(UserWeight workoutSettings, Timestamp userGoal) {
            this.workoutSettings = workoutSettings;
            this.userGoal = userGoal;
            this.userId = workoutSettings.userId;
            // The user weight object doubles as the weight for calories.
            this.weight = workoutSettings;
        }

        /** For the user by id, with the calories from the given weight. */
        public ScheduledSessionBuilder(long userId, Weight weight, Timestamp userGoal) {
            // This form leaves workoutSettings null; call reads only userId, weight and the day.
            this.userGoal = userGoal;
            this.userId = userId;
            this.weight = weight;
        }

        @Override
        public ExerciseViewModel call(ActivityDefinition actDef, Activity2 session, Integer sessionNumber) {
            long activityId = actDef.id;
            int amount = resolveRepsTarget(SetPlanner.this, session, actDef);

            Duration restTime = resolveRestTime(SetPlanner.this, session, actDef);

            // E.g. any past day or today counts as started, a future day does not.
            boolean isToday = userGoal.getStartOfDay().isBefore(Timestamp.factory.now());
            Timestamp session2 = userGoal.getNoonOfDay();
            Timestamp createdAt = Timestamp.factory.now();

            Speed restRange = resolveRange(SetPlanner.this, session, actDef);
            Distance restWeightRange = resolveWeightRange(SetPlanner.this, session, actDef);

            List<SetEntry> sets = resolveSets(SetPlanner.this, session, actDef);
            SetType setType = resolveSetType(session, actDef);
            Activity2 plan = new Activity2(null, null, activityId, (int) userId, amount, 0, restTime, isToday, 0, restRange, restWeightRange, null, null, null, null, null, sessionNumber, session2, createdAt, sets, setType, null, null, null, null, false, UUID.randomUUID().toString(), true, false);
            ExerciseViewModel vm = new ExerciseViewModel(plan, actDef);
            // Calories need the finished model, so they are set after it is built.
            int calories = sessionCounter.calculateCaloriesWith(vm, weight);
            vm.exercise.setCalories(calories);
            return vm;
        }
    }

    /**
     * Merges zipped models into a list, dropping nulls.
     */
    public class NonNullCollector implements FuncN<List<ExerciseViewModel>> {
        @Override
        public List<ExerciseViewModel> call(Object... args) {
            List<ExerciseViewModel> sessions = new ArrayList<>();
            for (Object arg : args) {
                if (arg != null) {
                    sessions.add((ExerciseViewModel) arg);
                }
            }
            return sessions;
        }
    }

}
