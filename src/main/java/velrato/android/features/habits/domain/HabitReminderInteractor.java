package velrato.android.features.habits.domain;

import velrato.android.common.structure.domain.UserDetails;

/**
 * What a workout reminder needs to know of the user's habits: their weeks, for the user.
 */
public class HabitReminderInteractor {
    public HabitWeekInteractor habitWeekInteractor;
    public UserDetails userDetails;
}
