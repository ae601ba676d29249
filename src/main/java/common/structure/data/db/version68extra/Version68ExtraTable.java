/*
 * Creates the group_member table linking users to groups: a primary key plus a NOTNULL group_id
 * and a NOTNULL user_id. upgrade() does nothing at any version.
 */
package common.structure.data.db.version68extra;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The members of the groups (GroupMembersTable).
 */
public class Version68ExtraTable implements DatabaseMigration {

    public static final String TABLE_NAME = "group_member";

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        // Neither id carries UNIQUE, so the constraints shown here do not stop the same group and
        // user pair from being stored twice.
        table.addColumn("group_id", ColumnType.INTEGER, ColumnConstraint.NOTNULL);
        table.separator();
        table.addColumn("user_id", ColumnType.INTEGER, ColumnConstraint.NOTNULL);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
