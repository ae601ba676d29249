package velrato.android.features.habits.domain;

import velrato.android.common.structure.domain.UserDetails;

/**
 * The habit weeks kept in memory for the user; the reminder wires it, the repository reads through
 * the API.
 */
public class HabitWeekCache {
    public UserDetails userDetails;
}
