/*
 * Estimates the calories of one exercise. calculateCaloriesWith passes the given weight through
 * the heartRateZones converter and takes a volume from calculateVolume. It then hands the weight,
 * the volume and the definition's met value to calculateEnergy. calculateCalories does the same
 * with the weight from the provider field, so provider must be set first.
 */
package app.exercise.loader;

import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import velrato.android.common.structure.domain.UserDetails;
import app.unit.Weight;
import app.util.units.WeightConverter;

import java.util.List;

final public class CalorieCalculator {
    public UserDetails provider;
    public WeightConverter heartRateZones;

    public int calculateCalories(ExerciseViewModel workout) {
        return calculateCaloriesWith(workout, provider.getWeight());
    }

    public int calculateCaloriesWith(ExerciseViewModel workout, Weight weight) {
        Weight heartRateWeight = heartRateZones.convert(weight);
        int volume = calculateVolume(workout);
        return calculateEnergy(heartRateWeight.getValue(), volume, workout.exerciseDetails.met);
    }

    public int calculateEnergy(float weight, long volume, float met) {
        // Volume counts seconds, so dividing by 3600 gives hours: weight 80, volume 1800 and met 5
        // give 80 * 0.5 * 5 = 200, and the cast drops any fraction.
        return (int) (weight * (volume / 3600f) * met);
    }

    public int calculateVolume(ExerciseViewModel exerciseViewModel) {
        int volume = 0;

        // Cardio definitions (isUserDefined reads the definition's isCardio) take the activity's
        // total duration in seconds and ignore the sets.
        if (exerciseViewModel.isUserDefined()) {
            return exerciseViewModel.exercise.duration.totalSeconds();
        }

        List<SetEntry> sets = exerciseViewModel.exercise.sets;
        // A null or empty set list gives a volume of 0, and so 0 calories.
        if (sets == null || sets.isEmpty()) {
            return volume;
        }

        for (SetEntry entry : sets) {
            volume += entry.amount;
        }

        if (exerciseViewModel.exercise.setType == SetType.REPS) {
            // Integer division: the default maxValue of 4000 gives a multiplier of 4, so 3 sets of
            // 10 reps give 30 * 4 = 120, while any maxValue under 1000 gives 0.
            int maxMultiplier = exerciseViewModel.maxValue / 1000;
            volume *= maxMultiplier;
        }

        return volume;
    }
}
