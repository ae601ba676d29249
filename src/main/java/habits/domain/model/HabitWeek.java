package habits.domain.model;

import java.util.List;

import velrato.android.features.habits.domain.model.HabitType;

/**
 * A habit with its seven days of one week.
 */
public final class HabitWeek {
    public final Habit habit;
    public final List<HabitDay> days;

    public HabitWeek(Habit habit, List<HabitDay> days) {
        this.habit = habit;
        this.days = days;
    }

    public HabitType getHabitType() {
        return habit.getType();
    }

    /** Completed when the goal was reached on at least as many days as the habit is planned on. */
    public boolean isCompleted() {
        int completedDays = 0;
        for (HabitDay day : days) {
            if (day.completed) {
                completedDays++;
            }
        }
        return completedDays >= habit.days.size();
    }
}
