package app.android.common.structure.injection.component;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.AppDatabaseHelper;

/**
 * The data component: the application context and the app's database, opened once.
 */
public class DataComponent {

    public static final String DATABASE_NAME = "virtuagym.db";

    private static DataComponent current;

    private final Context context;
    private SQLiteDatabase database;

    public DataComponent(Context context) {
        this.context = context;
    }

    public static DataComponent getCurrent() {
        return current;
    }

    public static void setCurrent(DataComponent component) {
        current = component;
    }

    public Context context() {
        return context;
    }

    public synchronized SQLiteDatabase database() {
        if (database == null) {
            database = new AppDatabaseHelper(context, DATABASE_NAME).getWritableDatabase();
        }
        return database;
    }
}
