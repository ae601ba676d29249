/*
 * Asks the repository for the habits that held in the week of the given day, then builds each
 * habit's seven days from local activity rows. For each day, one query sums the steps and the
 * duration of the logged-in user's done, non-deleted activities between the day's start and end. A
 * day counts as reached when the sum for the habit's type meets its daily goal. The database reads
 * run inside the Single's map step, when the habits arrive, not when loadHabitWeeks is called.
 */
package velrato.android.features.habits.domain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.activity.db.ActivityColumns;
import app.android.common.structure.injection.component.DataComponent;
import app.unit.Timestamp;
import common.AppBase;
import habits.domain.model.Habit;
import habits.domain.model.HabitDay;
import habits.domain.model.HabitWeek;
import rx.Single;
import velrato.android.features.habits.data.database.habitweek.source.HabitWeekDiskSource;
import velrato.android.features.habits.domain.model.HabitType;

/**
 * Builds the habit weeks: each of the user's habits with the seven days of the week that holds a
 * given day, their steps and minutes of done activities read from the activity table.
 */
public class HabitWeekInteractor {
    public HabitRepository habitRepository;
    public HabitWeekDiskSource habitWeekDiskSource;

    public Single<List<HabitWeek>> loadHabitWeeks(Timestamp day) {
        return habitRepository.getHabits(day.getStartOfWeek()).map(habits -> {
            List<HabitWeek> weeks = new ArrayList<>();
            for (Habit habit : habits) {
                weeks.add(new HabitWeek(habit, loadDays(habit, day.getStartOfWeek())));
            }
            return weeks;
        });
    }

    private List<HabitDay> loadDays(Habit habit, Timestamp startOfWeek) {
        SQLiteDatabase db = DataComponent.getCurrent().database();
        List<HabitDay> days = new ArrayList<>();
        // Days are stepped by a fixed 24 hours from the week start, and each is snapped back to
        // the start of its day; e.g. i = 3 lands at startOfWeek plus 72 hours.
        long dayMillis = 24L * 60 * 60 * 1000;
        for (int i = 0; i < 7; i++) {
            Timestamp day = Timestamp.Factory.ofMillis(startOfWeek.getMillis() + i * dayMillis).getStartOfDay();
            float steps = 0f;
            float minutes = 0f;
            try (Cursor cursor = db.rawQuery("SELECT SUM(" + ActivityColumns.STEPS + "), SUM(" + ActivityColumns.DURATION + ") FROM "
                            + ActivityColumns.TABLE + " WHERE " + ActivityColumns.TIMESTAMP + " >= ? AND " + ActivityColumns.TIMESTAMP
                            + " <= ? AND " + ActivityColumns.DELETED + " = 0 AND " + ActivityColumns.DONE + " = 1 AND "
                            + ActivityColumns.USER_ID + " = ?",
                    new String[]{String.valueOf(day.getMillis()), String.valueOf(day.getEndOfDay().getMillis()),
                            String.valueOf(AppBase.prefs.getUserId())})) {
                if (cursor.moveToFirst()) {
                    steps = cursor.getFloat(0);
                    // The duration sum is divided by 60 before it is compared with the goal, e.g.
                    // a sum of 1800 becomes 30.
                    minutes = cursor.getFloat(1) / 60f;
                }
            }
            // Steps habits are judged on steps. Every other type, cardio and strength alike, is
            // judged on minutes.
            float reached = habit.getType() == HabitType.STEPS ? steps : minutes;
            days.add(new HabitDay(day, steps, minutes, reached >= habit.dailyGoal));
        }
        return days;
    }
}
