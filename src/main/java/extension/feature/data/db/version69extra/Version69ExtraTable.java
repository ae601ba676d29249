/*
 * Gives the migration framework the schema of the club feature table, built through
 * TableDefinitions' builder.
 */
package extension.feature.data.db.version69extra;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The features each club has switched on or off (ClubFeatureTable columns).
 */
public class Version69ExtraTable implements DatabaseMigration {

    public static final String TABLE_NAME = "club_feature";

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        // club_id is required but not unique, so a club has one row per feature. The feature name
        // is required, while enabled has no constraint and may be NULL.
        table.addColumn("club_id", ColumnType.INTEGER, ColumnConstraint.NOTNULL);
        table.separator();
        table.addColumn("club_feature", ColumnType.TEXT, ColumnConstraint.NOTNULL);
        table.addColumn("enabled", ColumnType.INTEGER);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
