package app.common.ui.habit;

import habits.domain.model.Habit;

/**
 * A habit with the subtitle the habit settings list shows under it.
 */
public final class HabitWithSubtitle {
    public final Habit habit;
    public final String subtitle;

    public HabitWithSubtitle(Habit habit, String subtitle) {
        this.habit = habit;
        this.subtitle = subtitle;
    }
}
