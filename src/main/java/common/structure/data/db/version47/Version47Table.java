/*
 * Describes the user_data table for a fresh database: create() builds it through the
 * TableDefinitions builder with a primary key, an integer id and an integer user_id. upgrade()
 * leaves an existing table untouched whatever the target version. Companion hands the table and
 * column names to other code.
 */
package common.structure.data.db.version47;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * Per-user rows with their own sync timestamp; step 50 adds the user id column.
 */
public class Version47Table implements DatabaseMigration {

    public static final String TABLE_NAME = "user_data";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getTableName() {
            return TABLE_NAME;
        }

        public String getIntegerColumnV50() {
            // Must match the name create() gives the column, or readers using this name miss it.
            return "user_id";
        }
    }

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        table.addColumn("id", ColumnType.INTEGER);
        table.separator();
        table.addColumn("user_id", ColumnType.INTEGER);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
