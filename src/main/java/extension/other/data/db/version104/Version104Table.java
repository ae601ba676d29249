/*
 * A migration step that creates the activity heart rate session table by handing create to
 * ActivityHeartRateSessionTable, whose create defines the columns. TABLE_NAME here is not passed
 * to it.
 */
package extension.other.data.db.version104;

import android.database.sqlite.SQLiteDatabase;

import app.db.heartratesession.ActivityHeartRateSessionTable;
import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The heart rate sessions of activities (ActivityHeartRateSessionTable).
 */
public class Version104Table implements DatabaseMigration {

    public static final String TABLE_NAME = "activity_heart_rate_session";

    @Override
    public void create(SQLiteDatabase db) {
        new ActivityHeartRateSessionTable().create(db);
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
