package velrato.android.features.habits.domain;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.content.Context;

import app.activity.mapper.Activity2;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import habits.domain.model.HabitWeek;

/**
 * Finds the habit weeks that were completed and not yet announced; each is announced once (the
 * announcement is remembered in the app preferences per habit and week).
 */
public class HabitCompletedDialogInteractor {

    /** The weeks found completed by the last check that had not been announced before. */
    public List<HabitWeek> newlyCompleted = new ArrayList<>();

    /** The screen that shows the dialog, set by its component. */
    public Context context;

    /**
     * Shows the habit-completed dialog when the last check found habits newly completed (after the
     * given activities were added or done) that it has not shown yet; nothing otherwise.
     */
    public void show(List<? extends Activity2> activities) {
        if (newlyCompleted.isEmpty() || context == null) {
            return;
        }
        new AlertDialog.Builder(context).setMessage(R.string.diary_habits_completed).setPositiveButton(android.R.string.ok, null).show();
        newlyCompleted = new ArrayList<>();
    }

    /** Remembers the completed weeks not announced before and announces them at once, on whichever screen checks first. */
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
        newlyCompleted.addAll(completed);
        show(null);
    }
}
