/*
 * Gives the migration framework the schema of the club table. create builds it through
 * TableDefinitions' builder with the club id, name, logo, color and modified columns.
 */
package extension.feature.data.db.version69;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The clubs of the user (step 69 clears the club sync and creates it).
 */
public class Version69Table implements DatabaseMigration {

    public static final String TABLE_NAME = "club";

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        // club_id is required and unique, so the table holds at most one row per club.
        table.addColumn("club_id", ColumnType.INTEGER, ColumnConstraint.NOTNULL, ColumnConstraint.UNIQUE);
        table.addColumn("name", ColumnType.TEXT);
        table.addColumn("logo", ColumnType.TEXT);
        table.addColumn("color", ColumnType.TEXT);
        table.addColumn("modified", ColumnType.INTEGER);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
