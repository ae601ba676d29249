package velrato.android.features.habits.domain.api.habitweek;

import velrato.android.common.structure.domain.UserDetails;

/**
 * Where the habit weeks are fetched for the user, with the requests the factory builds.
 */
public class HabitWeekDataStore {
    public HabitWeekRequestFactory requestFactory;
    public UserDetails userDetails;
}
