package habits.domain.model;

import app.unit.Timestamp;

/**
 * One day of a habit week: the day, the steps and activity minutes stored for it, and whether the
 * habit's daily goal was reached that day.
 */
public final class HabitDay {
    public final Timestamp day;
    public final float steps;
    public final float minutes;
    public final boolean completed;

    public HabitDay(Timestamp day, float steps, float minutes, boolean completed) {
        this.day = day;
        this.steps = steps;
        this.minutes = minutes;
        this.completed = completed;
    }
}
