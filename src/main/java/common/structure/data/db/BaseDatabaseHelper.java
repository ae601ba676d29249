package common.structure.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import app.db.DatabaseMigration;
import common.AppBase;

/**
 * The app's SQLite helper: the database version drives onUpgrade; the tables version, kept in the
 * preferences, records the last per-table upgrade step that was applied.
 */
public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public BaseDatabaseHelper(Context context, String databaseName, int version) {
        super(context, databaseName, null, version);
    }

    public abstract List<DatabaseMigration> getTables();

    public int getTablesVersion() {
        return AppBase.prefs.sharedPreferences.getInt("database_tables_version", 0);
    }
}
