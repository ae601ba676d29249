/*
 * Creates the notification table with the builder: a unique, non-null push_notification_guid, then
 * the content and state columns, then dirty and deleted, each group set off with separator.
 * upgrade does nothing for any version.
 */
package common.structure.data.db.version106;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The notification table that step 71 adds, for every database; step 106 creates it before the notification import.
 */
public class Version106Table implements DatabaseMigration {

    public static final String TABLE_NAME = "notification";

    @Override
    public void create(SQLiteDatabase db) {
        // No primaryKey call is made here, unlike the other tables, so rows are told apart by the
        // unique guid.
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        // Storing a second row with an existing guid violates UNIQUE, so each push notification is
        // kept in at most one row.
        table.addColumn("push_notification_guid", ColumnType.TEXT, ColumnConstraint.NOTNULL, ColumnConstraint.UNIQUE);
        table.separator();
        table.addColumn("notification_text", ColumnType.TEXT);
        table.addColumn("notification_image", ColumnType.TEXT);
        table.addColumn("deeplink", ColumnType.TEXT);
        table.addColumn("viewed", ColumnType.INTEGER);
        table.addColumn("clicked", ColumnType.INTEGER);
        table.addColumn("timestamp", ColumnType.INTEGER);
        table.separator();
        table.addColumn("dirty", ColumnType.INTEGER);
        table.separator();
        table.addColumn("deleted", ColumnType.INTEGER);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
