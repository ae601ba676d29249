/*
 * Carries weights from a cached activity over to the current activity's sets.
 * ApplyStrengthFunction is built around one view model and receives the cached activity or null.
 * It pairs sets by index, converts each cached weight into the current set's unit and scales it
 * from the cached reps to the current reps. The result is rounded to half units and replaces the
 * activity's set list. With no cached activity the view model is returned unchanged.
 */
package app.exercise.loader;

import app.activity.mapper.Activity2;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.unit.Weight;
import app.unit.WeightUnit;
import app.util.units.WeightConverter;

import velrato.android.common.structure.domain.db.activity.ActivityRepository;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class ExerciseSetCache {
  public ActivityRepository exerciseCache;

  public class ApplyStrengthFunction implements Func1 {
    public ExerciseViewModel exerciseViewModel;

    public ApplyStrengthFunction(ExerciseViewModel exerciseViewModel) {
      this.exerciseViewModel = exerciseViewModel;
    }

    @Override
    public Object call(Object o) {
      Activity2 cached = (Activity2) o;
      // A null cached activity leaves the current sets untouched.
      boolean shouldOverwriteSets = cached != null;
      Activity2 exercise = exerciseViewModel.exercise;

      if (shouldOverwriteSets) {
        List<SetEntry> input = exercise.sets;
        List<SetEntry> cache = cached.sets;
        List<SetEntry> output = new ArrayList<>();

        // Walks the current sets only: extra cached sets are ignored, and the view model's
        // activity must have a non-null set list.
        for (int j = 0; j < input.size(); j++) {
          SetEntry entry = input.get(j);
          try {
            SetEntry match = cache.get(j);
            int reps = entry.amount;
            int position = entry.position;
            WeightUnit unit = entry.weight.getUnit();
            // The cached weight in the current set's unit
            float weight = match.weight.getUnit() == unit ? match.weight.getValue() : unit == WeightUnit.KG
                ? match.weight.getValue() / WeightConverter.POUNDS_PER_KILOGRAM : match.weight.getValue() * WeightConverter.POUNDS_PER_KILOGRAM;
            float amount = match.amount;

            // scale the cached weight from its reps to the current reps
            float fudgeFactor = (1 + amount / 30f);
            float theoriticalWeight = fudgeFactor * weight;
            // Example: a cached 100 kg at 10 reps scaled to 5 reps gives 100 * (1 + 10/30) =
            // 133.33, then 133.33 / (1 + 5/30) = 114.29.
            float estimatedWeight = theoriticalWeight / (1 + reps / 30f);
            // Rounds to the nearest half unit: 114.29 * 2 = 228.57 rounds to 229, which gives
            // 114.5.
            float roundedWeight = Math.round(estimatedWeight * 2) / 2f;
            Weight weight2 = new Weight(roundedWeight, unit);
            // The new set keeps the current reps and position but is always typed REPS.
            SetEntry newSet = new SetEntry(reps, weight2, SetType.REPS, position);
            output.add(newSet);
          } catch (IndexOutOfBoundsException ignore) {
            // A current set with no cached counterpart at the same index is kept as it is.
            output.add(entry);
          }
        }

        // Replaces the list on the shared activity object itself; nothing is saved here.
        exercise.setSets(output);
      }

      return exerciseViewModel;
    }
  }
}
