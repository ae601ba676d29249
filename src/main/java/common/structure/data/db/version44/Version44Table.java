/*
 * Creates the friend table with a primary key and a unique, non-null user_id. The Companion object
 * also exposes the table name. upgrade does nothing for any version.
 */
package common.structure.data.db.version44;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The user's friends, created with the groups at step 44 and recreated at step 77.
 */
public class Version44Table implements DatabaseMigration {

    public static final String TABLE_NAME = "friend";

    /**
     * This single instance's getTableName returns TABLE_NAME, "friend", the same value as the
     * static field.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getTableName() {
            return TABLE_NAME;
        }
    }

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        // UNIQUE keeps at most one row per user_id, so inserting an id already stored fails the
        // constraint.
        table.addColumn("user_id", ColumnType.INTEGER, ColumnConstraint.NOTNULL, ColumnConstraint.UNIQUE);
        table.separator();
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
