package velrato.android.features.habits.data.database.habitweek.source;

import android.database.sqlite.SQLiteDatabase;

/**
 * The database the habit weeks' days are read from.
 */
public class HabitWeekDatabaseHelper {
    public SQLiteDatabase databaseHelper;
}
