package velrato.android.features.habits.data.database.habitweek.source;

import velrato.android.common.structure.domain.UserDetails;

/**
 * The habit weeks' days as the database holds them for the user.
 */
public class HabitWeekDiskSource {
    public UserDetails userDetails;
    public HabitWeekDatabaseHelper habitWeekDatabaseHelper;
}
