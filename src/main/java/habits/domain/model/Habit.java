package habits.domain.model;

import java.io.Serializable;
import java.util.List;

import velrato.android.features.habits.domain.model.HabitType;

/**
 * A habit the user set: its type, the week days it is planned on (days, 1 = Sunday ... 7 =
 * Saturday as in Calendar) and its daily goal (steps, or minutes of cardio/strength activities).
 * It travels as an intent extra, so it is Serializable.
 */
public final class Habit implements Serializable {
    public final String guid;
    public final HabitType type;
    public final List<Integer> days;
    public final float dailyGoal;
    public final String dailyGoalFormatted;
    public final boolean enabled;

    public Habit(String guid, HabitType type, List<Integer> days, float dailyGoal, String dailyGoalFormatted, boolean enabled) {
        this.guid = guid;
        this.type = type;
        this.days = days;
        this.dailyGoal = dailyGoal;
        this.dailyGoalFormatted = dailyGoalFormatted;
        this.enabled = enabled;
    }

    public HabitType getType() {
        return type;
    }
}
