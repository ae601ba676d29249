/*
 * Creates the checkin_barcode table with a primary key, a non-null barcode text and an integer
 * sort_order. upgrade does nothing for any version.
 */
package common.structure.data.db.version40;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The check-in barcodes of the user (CheckInBarcodeTable columns).
 */
public class Version40Table implements DatabaseMigration {

    public static final String TABLE_NAME = "checkin_barcode";

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        // barcode is NOT NULL but not UNIQUE, so the same code can be stored in more than one row.
        table.addColumn("barcode", ColumnType.TEXT, ColumnConstraint.NOTNULL);
        table.addColumn("sort_order", ColumnType.INTEGER);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
