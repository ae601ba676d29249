package app.strength.plan;

import android.database.Cursor;

import app.unit.Timestamp;
import app.fitness.common.core.di.component.DataComponent;
import app.fitness.common.core.di.component.PlanComponent;
import app.fitness.common.core.domain.db.activity.ActivityColumns;
import app.fitness.common.core.domain.db.activity.ActivityRepository;
import app.fitness.common.core.domain.db.activitydefinition.ActivityDefinitionRepository;
import app.fitness.common.core.domain.db.instruction.InstructionMapper;
import app.fitness.common.core.domain.db.instruction.InstructionRepository;
import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinitionMapper;
import app.exercise.loader.CalorieCalculator;
import app.exercise.loader.ExerciseLoader;
import j.a.b.d.b.l.y.UserWeight;
import app.ui.view.ViewExtensionsKt;
import app.fitness.common.core.domain.value.CalorieFormula;

import java.util.ArrayList;
import java.util.List;

import n2.t.o;
import n2.t.p;
import n2.u.e.l;

/**
 * Turns previously logged activities into planned entries for the goal day. It attaches sourceId,
 * sessionIndex and the user from workoutSettings.
 */
public class WorkoutSessionStore {

    public final long startTime;
    public final int sessionIndex;
    public final Long sourceId;
    public final Timestamp userGoal;

    public UserWeight workoutSettings;

    public ActivityRepository sessionRepository;

    public ExerciseLoader setStore;

    public CalorieCalculator sessionCounter;

    public WorkoutSessionStore(long startTime, int sessionIndex, Long sourceId, Timestamp userGoal, UserWeight workoutSettings) {
        this.startTime = startTime;
        this.sessionIndex = sessionIndex;
        this.sourceId = sourceId;
        this.userGoal = userGoal;
        this.workoutSettings = workoutSettings;

        // wire the dependencies from the data component by hand
        DataComponent dataComponent = ViewExtensionsKt.provideDataComponent();
        // Construction fails at once without a data component, since every dependency below is
        // drawn from it.
        if (dataComponent == null) {
            throw new NullPointerException();
        }
        d2.e.a.e.d0.e.a(dataComponent, DataComponent.class);
        PlanComponent component = new PlanComponent(dataComponent, null);
        sessionRepository = component.activityRepository();
        ExerciseLoader exerciseLoader = new ExerciseLoader();
        // The store and the loader both get their activity repository from the same component.
        exerciseLoader.activityRepository = component.activityRepository();
        ActivityDefinitionRepository definitionRepository = new ActivityDefinitionRepository();
        ActivityDefinitionMapper definitionMapper = new ActivityDefinitionMapper();
        definitionMapper.context = component.context();
        definitionRepository.mapper = definitionMapper;
        exerciseLoader.activityDefinitionRepository = definitionRepository;
        InstructionRepository instructionRepository = new InstructionRepository();
        instructionRepository.mapper = new InstructionMapper();
        exerciseLoader.instructionRepository = instructionRepository;
        component.context();
        setStore = exerciseLoader;
        CalorieCalculator calculator = new CalorieCalculator();
        calculator.context = component.context();
        calculator.formula = new CalorieFormula();
        sessionCounter = calculator;
    }

    /**
     * Reads every row's local id in cursor order, then closes the cursor, so the cursor must not
     * be used afterwards. A missing id column throws from getColumnIndexOrThrow.
     */
    public class CursorIdReader implements o<Cursor, List<Long>> {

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
     * Loads each activity and remaps it through SessionUpdater. Every id receives the same
     * sessionIndex.
     */
    public class SessionIdMapper implements p<List<Long>, Integer, List<n2.j_2<Activity2>>> {

        @Override
        public List<n2.j_2<Activity2>> a(List<Long> activityIds, Integer sessionIndex) {
            List<n2.j_2<Activity2>> builders = new ArrayList<>();
            for (Long activityId : activityIds) {
                n2.j_2<Activity2> builder = setStore.loadExercise(activityId)
                        .b(new SessionUpdater(this, sessionIndex));
                builders.add(builder);
            }
            return builders;
        }

        /**
         * Lets SessionUpdater reach the enclosing store's goal day, settings and calculator.
         */
        WorkoutSessionStore getStore() {
            return WorkoutSessionStore.this;
        }
    }

    public class SessionListMerger implements o<List<n2.j_2<Activity2>>, n2.j_2<List<Activity2>>> {

        @Override
        public n2.j_2<List<Activity2>> call(List<n2.j_2<Activity2>> sessionBuilders) {
            // An empty id list yields an empty result directly instead of going through the
            // collector.
            if (sessionBuilders.isEmpty()) {
                return new l<>(new ArrayList<Activity2>());
            } else {
                return n2.j_2.a(sessionBuilders, new NonNullSessionCollector(this));
            }
        }
    }
}
