package velrato.android.features.habits.domain;

import java.util.ArrayList;
import java.util.List;

import common.AppBase;
import habits.domain.model.HabitWeek;

/**
 * Finds the habit weeks that were completed and not yet announced; each is announced once (the
 * announcement is remembered in the app preferences per habit and week).
 */
public class HabitCompletedDialogInteractor {

    /** The weeks found completed by the last check that had not been announced before. */
    public List<HabitWeek> newlyCompleted = new ArrayList<>();

    public void checkCompletedHabits(List<HabitWeek> habitWeeks) {
        List<HabitWeek> completed = new ArrayList<>();
        for (HabitWeek habitWeek : habitWeeks) {
            if (habitWeek.isCompleted()) {
                String key = "habit_completed_shown." + habitWeek.habit.guid + "." + habitWeek.days.get(0).day.getMillis();
                if (!AppBase.prefs.sharedPreferences.getBoolean(key, false)) {
                    AppBase.prefs.sharedPreferences.edit().putBoolean(key, true).apply();
                    completed.add(habitWeek);
                }
            }
        }
        newlyCompleted = completed;
    }
}
