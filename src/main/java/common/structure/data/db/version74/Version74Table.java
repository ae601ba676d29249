/*
 * Creates the member_permission table: a primary key, an integer club_id and a NOTNULL text
 * permission per row. upgrade() does nothing at any version.
 */
package common.structure.data.db.version74;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The permissions the user has as a club member.
 */
public class Version74Table implements DatabaseMigration {

    public static final String TABLE_NAME = "member_permission";

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        // club_id has no NOTNULL constraint, so a permission row may be stored with no club at
        // all.
        table.addColumn("club_id", ColumnType.INTEGER);
        table.separator();
        table.addColumn("permission", ColumnType.TEXT, ColumnConstraint.NOTNULL);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
