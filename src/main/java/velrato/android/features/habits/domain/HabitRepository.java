package velrato.android.features.habits.domain;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import habits.domain.model.Habit;
import rx.Single;
import velrato.android.common.structure.domain.api.habit.jsonmodel.HabitJsonModel;
import velrato.android.features.habits.domain.api.habitweek.HabitWeekDataStore;
import velrato.android.features.habits.domain.api.habitweek.HabitWeekRemoteApi;
import velrato.android.features.habits.domain.model.HabitType;

/**
 * The user's habits, from the habit API, as domain habits.
 */
public class HabitRepository {
    public HabitWeekRemoteApi remoteApi;
    public HabitWeekDataStore dataStore;
    public HabitWeekCache cache;

    /** The enabled habits of known types, in the API's order. */
    public Single<List<Habit>> getHabits() {
        return remoteApi.getHabits().map(jsonModels -> {
            List<Habit> habits = new ArrayList<>();
            for (HabitJsonModel jsonModel : jsonModels) {
                HabitType type = HabitType.fromApiName(jsonModel.getHabit_type());
                if (type != null && jsonModel.getEnabled()) {
                    habits.add(fromJsonModel(jsonModel, type));
                }
            }
            return habits;
        });
    }

    private Habit fromJsonModel(HabitJsonModel jsonModel, HabitType type) {
        List<Integer> days = new ArrayList<>();
        for (String day : jsonModel.getPreferred_days().split(",")) {
            if (!day.trim().isEmpty()) {
                days.add(Integer.parseInt(day.trim()));
            }
        }
        String dailyGoalFormatted = NumberFormat.getNumberInstance(Locale.getDefault()).format((long) jsonModel.getDaily_goal());
        return new Habit(jsonModel.getGuid(), type, days, jsonModel.getDaily_goal(), dailyGoalFormatted, jsonModel.getEnabled());
    }
}
