/*
 * Computes calories for one cardio exercise and one strength exercise through CalorieCalculator,
 * using an 80 kg profile weight. Helpers build the definition and the activity with only the type,
 * MET, duration and sets varied, and each test wraps the pair in an ExerciseViewModel.
 */
package app.player;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinition;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.exercise.loader.CalorieCalculator;
import app.exercise.loader.ExerciseViewModel;
import app.unit.Distance;
import app.unit.DistanceUnit;
import app.unit.Speed;
import app.unit.SpeedUnit;
import app.unit.Timestamp;
import app.unit.Weight;
import app.unit.WeightUnit;
import app.util.units.Duration;
import app.util.units.WeightConverter;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.model.activitydefinition.Type;

/** The workout totals' calories: MET x body weight (kg) x hours for cardio, x weighted reps for strength. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutCaloriesTest {

    /**
     * Everything except the type and the MET value is fixed, so the expected figures depend only
     * on those two values and on the activity.
     */
    private static ActivityDefinition definition(Type type, float met) {
        return new ActivityDefinition(1L, "Exercise", "exercise", true, "exercise", type, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, 0,
                false, met, null, false, false, false, false, false, false, null, null, false,
                false, SetType.REPS, null, null, null, 0, null, null, null);
    }

    /**
     * Duration is given in seconds; the sets and set type vary so that a cardio entry can have no
     * sets and a strength entry can have only reps.
     */
    private static Activity2 activity(int seconds, List<SetEntry> sets, SetType setType) {
        return new Activity2(1L, null, 1L, 1, 0, 0, new Duration(seconds, TimeUnit.SECONDS), true, 0,
                new Speed(0f, SpeedUnit.KPH), new Distance(0f, DistanceUnit.KM), null, 0L, null, 0L,
                null, 0, Timestamp.Factory.now(), Timestamp.Factory.now(), sets, setType, null, null, null, null,
                false, "guid", false, false);
    }

    /**
     * The 80 kg weight is written to preferences before the calculator is built, and both expected
     * values assume this weight reaches the calculator through its UserDetails provider.
     */
    private static CalorieCalculator calculator() {
        AppBase.prefs.sharedPreferences.edit().putFloat("profile.weight", 80f).commit();
        CalorieCalculator calculator = new CalorieCalculator();
        calculator.provider = new UserDetails();
        calculator.heartRateZones = new WeightConverter();
        return calculator;
    }

    @Test
    public void cardioCaloriesComeFromItsDuration() {
        // No sets and a null set type, so only the 1800 s duration can contribute.
        ExerciseViewModel run = new ExerciseViewModel(activity(1800, new ArrayList<SetEntry>(), null), definition(Type.CARDIO, 8f));
        // 80 kg x 0.5 h x MET 8
        assertEquals(320, calculator().calculateCalories(run));
    }

    @Test
    public void strengthCaloriesCountRepsFourfold() {
        Weight none = new Weight(0f, WeightUnit.KG);
        List<SetEntry> sets = Arrays.asList(new SetEntry(10, none, SetType.REPS, 0),
                new SetEntry(10, none, SetType.REPS, 1), new SetEntry(10, none, SetType.REPS, 2));
        // Duration is zero here, so the result must come from the three sets of 10 reps with no
        // weight; 13.33 is reported as 13.
        ExerciseViewModel squats = new ExerciseViewModel(activity(0, sets, SetType.REPS), definition(Type.STRENGTH, 5f));
        // 30 reps x 4 = 120 "seconds" of volume: 80 kg x 120/3600 h x MET 5 = 13.3
        assertEquals(13, calculator().calculateCalories(squats));
    }
}
