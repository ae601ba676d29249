package velrato.android.features.habits.domain;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.unit.Timestamp;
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
        return getHabits(null);
    }

    /**
     * The habits of known types that held in the week from startOfWeek (all enabled ones when null):
     * started before the week ended, and still on when it ended (a changed goal is a new habit, the
     * old one switched off then).
     */
    public Single<List<Habit>> getHabits(Timestamp startOfWeek) {
        return remoteApi.getHabits().map(jsonModels -> {
            List<Habit> habits = new ArrayList<>();
            for (HabitJsonModel jsonModel : jsonModels) {
                HabitType type = HabitType.fromApiName(jsonModel.getHabit_type());
                long weekEnd = startOfWeek == null ? Long.MAX_VALUE : startOfWeek.getSeconds() + 7 * 24 * 60 * 60;
                if (type != null && (startOfWeek == null ? jsonModel.getEnabled()
                        : jsonModel.getTimestamp_start() < weekEnd && (jsonModel.getEnabled() || jsonModel.getTimestamp_edit() >= weekEnd))) {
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
