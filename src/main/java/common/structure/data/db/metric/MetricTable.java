/*
 * Creates bodymetric_definition through the TableDefinitions builder: a primary key, then the
 * columns in the order added, and build finishes the table. upgrade changes nothing for any
 * version.
 */
package common.structure.data.db.metric;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The body metric definitions (SyveVioDefinitionTable columns).
 */
public class MetricTable implements DatabaseMigration {

    public static final String TABLE_NAME = "bodymetric_definition";

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        // type may be neither null nor repeated, so each type value has at most one definition
        // row, and inserting a second row with an existing type fails.
        table.addColumn("type", ColumnType.TEXT, ColumnConstraint.NOTNULL, ColumnConstraint.UNIQUE);
        table.addColumn("name", ColumnType.TEXT);
        table.addColumn("unit", ColumnType.TEXT);
        table.addColumn("pro", ColumnType.INTEGER);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
