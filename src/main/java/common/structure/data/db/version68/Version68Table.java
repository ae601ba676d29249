/*
 * Creates the user_info table, which holds display data per user: an integer user_id marked UNIQUE
 * and three NOTNULL columns for display name, avatar and online flag. upgrade() changes nothing at
 * any version.
 */
package common.structure.data.db.version68;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The user_info table that step 44 adds, for databases created fresh.
 */
public class Version68Table implements DatabaseMigration {

    public static final String TABLE_NAME = "user_info";

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        // Unlike the other tables here, no primaryKey() call comes first, so user_id is the
        // table's only uniquely constrained column.
        table.addColumn("user_id", ColumnType.INTEGER, ColumnConstraint.UNIQUE);
        table.separator();
        table.addColumn("user_displayname", ColumnType.TEXT, ColumnConstraint.NOTNULL);
        table.addColumn("user_avatar", ColumnType.TEXT, ColumnConstraint.NOTNULL);
        table.addColumn("is_online", ColumnType.INTEGER, ColumnConstraint.NOTNULL);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
