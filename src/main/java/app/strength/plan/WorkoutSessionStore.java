/*
 * Holds the day, source, start time, index and user weight for copying activities into a plan, and
 * builds its own loader and calorie calculator in the constructor. Three function types chain
 * together. CursorIdReader turns a cursor into local ids. SessionIdMapper turns those ids plus an
 * index into one Single per id, which loads the exercise and maps it through SessionUpdater.
 * SessionListMerger zips those Singles into one list without nulls. SessionUpdater reads this
 * store's day, calculator, settings, source and index through the mapper.
 */
package app.strength.plan;

import android.database.Cursor;

import app.unit.Timestamp;
import app.android.common.structure.injection.component.DataComponent;
import app.fitness.common.core.di.component.PlanComponent;
import app.activity.db.ActivityColumns;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import app.activitydefinition.repository.ActivityDefinitionRepository;
import app.fitness.common.core.domain.db.instruction.InstructionMapper;
import app.db.instruction.InstructionRepository;
import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinitionMapper;
import app.exercise.loader.CalorieCalculator;
import app.exercise.loader.ExerciseLoader;
import j.a.b.d.b.l.y.UserWeight;
import app.ui.view.ViewExtensionsKt;
import app.util.units.WeightConverter;
import velrato.android.common.structure.domain.UserDetails;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.functions.Func1;
import rx.functions.Func2;

public class WorkoutSessionStore {

    public final long startTime;
    /**
     * SessionUpdater writes this value into each copied Activity2.
     */
    public final int sessionIndex;
    public final Long sourceId;
    /**
     * Its start decides whether copies count as done, and its noon dates them.
     */
    public final Timestamp userGoal;

    public UserWeight workoutSettings;

    public ActivityRepository sessionRepository;

    public ExerciseLoader setStore;

    public CalorieCalculator sessionCounter;

    /**
     * Builds the collaborators by hand from the app's data component. Throws NullPointerException
     * when no component is available.
     */
    public WorkoutSessionStore(long startTime, int sessionIndex, Long sourceId, Timestamp userGoal, UserWeight workoutSettings) {
        this.startTime = startTime;
        this.sessionIndex = sessionIndex;
        this.sourceId = sourceId;
        this.userGoal = userGoal;
        this.workoutSettings = workoutSettings;

        // wire the dependencies from the data component by hand
        DataComponent dataComponent = ViewExtensionsKt.provideDataComponent();
        if (dataComponent == null) {
            throw new NullPointerException();
        }
        dagger.internal.Preconditions.checkBuilderRequirement(dataComponent, DataComponent.class);
        // activityRepository is fetched twice: once for this store and once as the loader's
        // exercise cache.
        PlanComponent component = new PlanComponent(dataComponent, null);
        sessionRepository = component.activityRepository();
        ExerciseLoader exerciseLoader = new ExerciseLoader();
        exerciseLoader.exerciseCache = component.activityRepository();
        ActivityDefinitionRepository definitionRepository = new ActivityDefinitionRepository();
        ActivityDefinitionMapper definitionMapper = new ActivityDefinitionMapper();
        definitionMapper.appComponent = new UserDetails();
        definitionRepository.mMapper = definitionMapper;
        exerciseLoader.heartRateRepository = definitionRepository;
        InstructionRepository instructionRepository = new InstructionRepository();
        instructionRepository.mapper = new InstructionMapper();
        exerciseLoader.exerciseDetailsRepository = instructionRepository;
        component.context();
        setStore = exerciseLoader;
        // The calculator gets fresh UserDetails and WeightConverter instances of its own.
        CalorieCalculator calculator = new CalorieCalculator();
        calculator.provider = new UserDetails();
        calculator.heartRateZones = new WeightConverter();
        sessionCounter = calculator;
    }

    /**
     * Reads the LOCAL_ID of every remaining row, throwing if the column is missing, then closes
     * the cursor, so each cursor can be read only once.
     */
    public class CursorIdReader implements Func1<Cursor, List<Long>> {

        @Override
        public List<Long> call(Cursor cursor) {
            List<Long> activityIds = new ArrayList<>();
            while (cursor.moveToNext()) {
                long activityId = cursor.getLong(cursor.getColumnIndexOrThrow(ActivityColumns.LOCAL_ID));
                activityIds.add(activityId);
            }
            cursor.close();
            return activityIds;
        }
    }

    /**
     * The Singles are only described here; each one loads and maps when subscribed, and all share
     * the same index.
     */
    public class SessionIdMapper implements Func2<List<Long>, Integer, List<Single<Activity2>>> {

        @Override
        public List<Single<Activity2>> call(List<Long> activityIds, Integer sessionIndex) {
            List<Single<Activity2>> builders = new ArrayList<>();
            for (Long activityId : activityIds) {
                Single<Activity2> builder = setStore.loadExercise(activityId)
                        .map(new SessionUpdater(this, sessionIndex));
                builders.add(builder);
            }
            return builders;
        }

        /**
         * Lets SessionUpdater reach this store's fields.
         */
        WorkoutSessionStore getStore() {
            return WorkoutSessionStore.this;
        }
    }

    /**
     * An empty list yields an empty result without zipping; otherwise one failed load fails the
     * whole list.
     */
    public class SessionListMerger implements Func1<List<Single<Activity2>>, Single<List<Activity2>>> {

        @Override
        public Single<List<Activity2>> call(List<Single<Activity2>> sessionBuilders) {
            if (sessionBuilders.isEmpty()) {
                return Single.just((List<Activity2>) new ArrayList<Activity2>());
            } else {
                return Single.zip(sessionBuilders, new NonNullSessionCollector(this));
            }
        }
    }
}
