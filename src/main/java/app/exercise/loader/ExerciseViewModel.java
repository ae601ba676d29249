/*
 * Pairs an activity with its exercise definition and answers what screens ask of them: set access,
 * timing, cardio and heart-rate state, date filters and video texts. Methods that read the
 * definition without a check, such as isTimed, isUserDefined or getTypeId, need a non-null
 * definition; getThumbnail is the only one that tolerates null. Equality compares the activities'
 * keys, and maxValue feeds the reps multiplier in CalorieCalculator.
 */
package app.exercise.loader;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinition;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.unit.Timestamp;

import core.common.data.util.log.Log2;

import velrato.android.common.structure.domain.model.activitydefinition.Type;

public class ExerciseViewModel {
    public ActivityDefinition exerciseDetails;
    public Activity2 exercise;

    /**
     * CalorieCalculator multiplies the summed reps by maxValue / 1000, which is 4 for this
     * default.
     */
    public int maxValue = 4000;

    public ExerciseViewModel(Activity2 exercise, ActivityDefinition details) {
        this.exercise = exercise;
        this.exerciseDetails = details;
    }

    public boolean isCardio() {
        return exercise.isCardio();
    }

    public boolean isCompleted() {
        return exercise.isCompleted();
    }

    /** An exercise of timed sets (seconds instead of reps). */
    public boolean isTimed() {
        return exerciseDetails.setType == SetType.SECONDS;
    }

    /** The kcal stored with the activity. */
    public int getCaloriesBurned() {
        return exercise.energy.value;
    }

    /** Null for an activity of an unknown exercise (no definition). */
    public String getThumbnail() {
        return exerciseDetails == null ? null : exerciseDetails.thumb;
    }

    public boolean hasWeight() {
        // True as soon as any set has a positive weight; an empty set list gives false.
        for (SetEntry s : exercise.sets) {
            if (s.weight.getValue() > 0f) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAlternateType() {
        return exercise.origin != null;
    }

    public boolean isUserDefined() {
        // CalorieCalculator relies on this to use duration instead of sets.
        return exerciseDetails.isCardio();
    }

    public boolean hasNotesText() {
        // TextUtils.isEmpty treats both null and "" as empty, so either video variant with text is
        // enough.
        return !TextUtils.isEmpty(exerciseDetails.video)
                || !TextUtils.isEmpty(exerciseDetails.videoFemale);
    }

    public boolean hasCustomTitle() {
        return !TextUtils.isEmpty(exerciseDetails.youtubeId)
                || !TextUtils.isEmpty(exerciseDetails.youtubeIdFemale);
    }

    public boolean isPlainCardio() {
        // A cardio definition with no video and no YouTube id.
        return isUserDefined() && !hasCustomText();
    }

    public boolean hasCustomText() {
        return hasNotesText() || hasCustomTitle();
    }

    public boolean isHeartRateBased() {
        if (!hasAlternateType()) {
            return false;
        }

        boolean isPulseExercise = Activity2.ActivityOrigin.NEO_HEALTH_PULSE == exercise.origin;
        boolean isGOExercise = Activity2.ActivityOrigin.NEO_HEALTH_GO == exercise.origin;

        // Needs one of the two NEO_HEALTH origins and an activityType of exactly "heart_rate";
        // calling equals on the literal keeps a null activityType from throwing.
        return (isPulseExercise || isGOExercise) && "heart_rate".equals(exercise.activityType);
    }

    /** The metadata panel's heart-rate indicator: an activity that a heart-rate device can record. */
    public boolean usesHeartRate() {
        return isCardio() || isHeartRateBased();
    }

    public boolean isFinished() {
        return isCompleted();
    }

    /** The activity table holds no heart-rate target, so no activity has one. */
    public boolean isHeartRateTargeted() {
        return false;
    }

    public boolean isHeartRateTracked() {
        return isHeartRateBased();
    }

    /** An activity made by a heart-rate measurement holds its recorded heart rate. */
    public boolean hasHeartRateData() {
        return isHeartRateBased();
    }

    public boolean isFilterMatch() {
        // True for an activity dated after the end of today; an undated activity never matches.
        return exercise.date != null && exercise.date.isAfter(Timestamp.factory.now().getEndOfDay());
    }

    public boolean matchesOtherFilter() {
        // True for an activity dated before the start of today.
        return exercise.date != null && exercise.date.isBefore(Timestamp.factory.now().getStartOfDay());
    }

    @Nullable
    public SetEntry getSetAt(int position) {
        try {
            // An index out of range, including a negative one, is logged and gives null instead of
            // throwing.
            return exercise.sets.get(position);
        } catch (IndexOutOfBoundsException e) {
            Log2.error(e);
            return null;
        }
    }

    public int getSetCount() {
        return exercise.sets.size();
    }

    public int getTypeId() {
        return exerciseDetails.type.getId();
    }

    public int getRepsFor(Integer which) {
        // Returns the set's position field when a set exists at that index, then the definition's
        // rest value at that index, and 30 when neither exists.
        if (exercise.hasSetAt(which)) {
            return exercise.sets.get(which).position;
        }
        if (exerciseDetails.hasRestSetAt(which)) {
            return exerciseDetails.getRestSetAt(which);
        }
        return 30;
    }

    public boolean isStrengthType() {
        return exerciseDetails.type == Type.STRENGTH;
    }

    public String getName() {
        return exerciseDetails.getThumbForGender();
    }

    @Override
    public boolean equals(Object o) {
        try {
            ExerciseViewModel that = (ExerciseViewModel) o;
            // A null argument, an argument of another class, or a missing activity or key on the
            // other object throws inside the try and gives false.
            return that.exercise.key.equals(exercise.key);
        } catch (Exception e) {
            return false;
        }
    }
}
