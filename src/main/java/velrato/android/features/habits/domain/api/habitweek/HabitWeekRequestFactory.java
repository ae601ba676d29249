package velrato.android.features.habits.domain.api.habitweek;

/**
 * Builds the habit API's requests.
 */
public class HabitWeekRequestFactory {
}
