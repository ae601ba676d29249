package habits.widget.model;

import habits.domain.model.HabitWeek;

/**
 * What the habits overview shows for one habit week: the week, a title and a subtitle.
 */
public final class HabitWidget {
    public final HabitWeek habitWeek;
    public final String title;
    public final String subtitle;

    public HabitWidget(HabitWeek habitWeek, String title, String subtitle) {
        this.habitWeek = habitWeek;
        this.title = title;
        this.subtitle = subtitle;
    }
}
