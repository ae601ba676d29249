/*
 * Tests the SetPlanner and the exercise loader as the application component supplies them, over a
 * database that setUp fills with two definitions: id 1 for push-ups and id 2 for squats. Done
 * squat sessions are inserted as Activity2 records with blocking InsertRecordOperation calls, so
 * they are stored before any planning runs. Each test then compares the planned or loaded sets as
 * "reps x weight" strings.
 */
package app.strength.plan;

import static org.junit.Assert.assertEquals;

import com.bluelinelabs.logansquare.LoganSquare;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.activity.db.ops.InsertRecordOperation;
import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinition;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.injection.component.DataComponent;
import app.exercise.loader.ExerciseSetCache;
import app.exercise.loader.ExerciseViewModel;
import app.unit.Distance;
import app.unit.DistanceUnit;
import app.unit.Speed;
import app.unit.SpeedUnit;
import app.unit.Timestamp;
import app.unit.Weight;
import app.unit.WeightUnit;
import app.util.units.Duration;
import common.AppBase;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;

/**
 * The set planner, as the app's component makes it, plans an exercise from the stored definition
 * and the user's last done session of it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPlannerTest {

    private SetPlanner planner;

    @Before
    public void setUp() throws Exception {
        // The current DataComponent is set first, so that the definition store and the inserts
        // below use its database.
        DataComponent.setCurrent(new DataComponent(AppBase.instance));
        List<ActivityDefinition> definitions = new ArrayList<>();
        for (JSONObject json : Arrays.asList(definition(1, "Push-up"), definition(2, "Squat"))) {
            // Each definition goes through the same path as server data: JSON parsed by
            // LoganSquare, then mapped by the component's mapper.
            ActivityDefinitionJsonModel model = LoganSquare.parse(json.toString(), ActivityDefinitionJsonModel.class);
            definitions.add(AppBase.instance.applicationComponent.activityDefinitionMapper().fromJsonModel(model));
        }
        new ActivityDefinitionApi().store(definitions);
        planner = AppBase.instance.applicationComponent.setPlanner();
    }

    private static JSONObject definition(long id, String name) throws Exception {
        // Every definition gets default reps of 12, 10 and 8 and two instructions, which the tests
        // read back.
        return new JSONObject().put("id", id).put("name", name).put("type", 1).put("met", 5)
                .put("reps", new JSONArray(Arrays.asList(12, 10, 8)))
                .put("instructions", new JSONArray().put("Feet shoulder-width apart").put("Knees over toes"));
    }

    /**
     * Inserts a squat record (definition id 2) for the signed-in user, with 90 in the slot the
     * planner reads back as restAfterExercise. The same timestamp serves as both of its time
     * values, and insertion blocks until done.
     */
    private static Activity2 storeDoneSquat(Timestamp when, List<SetEntry> sets) {
        int userId = AppBase.instance.applicationComponent.userDetails.getUserId();
        Activity2 squat = new Activity2(null, null, 2, userId, 90, 0, new Duration(0, TimeUnit.SECONDS), true, 0,
                new Speed(0f, SpeedUnit.KPH), new Distance(0f, DistanceUnit.KM), null, null, null, null, null, 0,
                when, when, sets, SetType.REPS, null, null, null, null, false, null, false, false);
        new InsertRecordOperation(Collections.singletonList(squat)).execute().toBlocking().value();
        return squat;
    }

    private static List<String> setsOf(ExerciseViewModel model) {
        List<String> sets = new ArrayList<>();
        for (SetEntry set : model.exercise.setEntries) {
            // Each set becomes "amount x weight"; weights print as floats, so 50 kg becomes
            // "50.0".
            sets.add(set.amount + "x" + set.weight.getValue());
        }
        return sets;
    }

    @Test
    public void plansTheRepsOfTheLastDoneSessionElseTheDefinitionsForAWorkoutDay() {
        // Two done squat sessions are stored, eight and seven days ago; the later one's reps
        // should win.
        storeDoneSquat(Timestamp.Factory.startOfDayOffset(-8), Arrays.asList(new SetEntry(12, new Weight(40f, WeightUnit.KG), SetType.REPS, 60)));
        storeDoneSquat(Timestamp.Factory.startOfDayOffset(-7), Arrays.asList(new SetEntry(10, new Weight(50f, WeightUnit.KG), SetType.REPS, 60),
                new SetEntry(8, new Weight(55f, WeightUnit.KG), SetType.REPS, 60)));

        // Two exercises added to day 3 of workout 5, which holds 4 activities already.
        List<ExerciseViewModel> planned = new SessionLoader(planner, Arrays.asList(2L, 1L), 5L, 3).call(4).toBlocking().value();

        // The results follow the order of the ids given, squat (2) first and push-up (1) second.
        ExerciseViewModel squat = planned.get(0);
        assertEquals("Squat", squat.exerciseDetails.name);
        // The reps 10 and 8 come from the session seven days ago, not the 12 from the session
        // before it. Weights are planned as 0.0.
        assertEquals(Arrays.asList("10x0.0", "8x0.0"), setsOf(squat));
        assertEquals(90, squat.exercise.restAfterExercise);
        // Order continues after the 4 existing activities, so squat is 4 and push-up 5.
        assertEquals(4, squat.exercise.order);
        assertEquals(Long.valueOf(5), squat.exercise.planTypeId);
        assertEquals(Integer.valueOf(3), squat.exercise.planDayIndex);
        ExerciseViewModel pushUp = planned.get(1);
        // Push-ups were never done, so the definition's default reps are planned.
        assertEquals(Arrays.asList("12x0.0", "10x0.0", "8x0.0"), setsOf(pushUp));
        assertEquals(5, pushUp.exercise.order);
    }

    @Test
    public void loadsAStoredActivityWithItsDefinitionAndInstructionsForThePlayer() {
        Activity2 stored = storeDoneSquat(Timestamp.Factory.startOfDayOffset(-1), Arrays.asList(new SetEntry(10, new Weight(50f, WeightUnit.KG), SetType.REPS, 60)));

        // Loading by the inserted record's local id returns the stored sets joined with the
        // definition's name and instructions.
        ExerciseViewModel squat = AppBase.instance.applicationComponent.exerciseLoader().loadExercise(stored.localId).toBlocking().value();

        assertEquals("Squat", squat.exerciseDetails.name);
        // Unlike planning, loading keeps the stored weight.
        assertEquals(Arrays.asList("10x50.0"), setsOf(squat));
        assertEquals(2, squat.exerciseDetails.instructions.size());
        assertEquals("Knees over toes", squat.exerciseDetails.instructions.get(1).text);
    }

    @Test
    public void aCachedWeightInKilogramsIsSuggestedInTheCurrentSetsPounds() {
        Activity2 cached = storeDoneSquat(Timestamp.Factory.startOfDayOffset(-1), Arrays.asList(new SetEntry(10, new Weight(50f, WeightUnit.KG), SetType.REPS, 60)));
        Activity2 current = storeDoneSquat(Timestamp.Factory.now(), Arrays.asList(new SetEntry(10, new Weight(0f, WeightUnit.LBS), SetType.REPS, 60)));
        ExerciseViewModel model = new ExerciseViewModel(current, null);

        // The cached session's 50 kg is applied to the current set, whose unit is pounds, and is
        // suggested as 110.0.
        new ExerciseSetCache().new ApplyStrengthFunction(model).call(cached);

        assertEquals(Arrays.asList("10x110.0"), setsOf(model));
    }
}
