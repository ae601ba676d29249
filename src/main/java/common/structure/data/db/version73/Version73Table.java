/*
 * Creates the club_subscribed_content table. Each row ties a NOTNULL club_id to a NOTNULL text
 * content_type and an optional integer content_id. upgrade() does nothing at any version.
 */
package common.structure.data.db.version73;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;

/**
 * The content a subscribed club offers (ClubSubscribedContentTable columns; step 73 clears the club sync and creates it).
 */
public class Version73Table implements DatabaseMigration {

    public static final String TABLE_NAME = "club_subscribed_content";

    @Override
    public void create(SQLiteDatabase db) {
        TableDefinitions.TableBuilder table = TableDefinitions.createTable(db, TABLE_NAME);
        table.primaryKey();
        table.addColumn("club_id", ColumnType.INTEGER, ColumnConstraint.NOTNULL);
        table.separator();
        table.addColumn("content_type", ColumnType.TEXT, ColumnConstraint.NOTNULL);
        // The only column here without NOTNULL, so a row can hold a content type with content_id
        // left null.
        table.addColumn("content_id", ColumnType.INTEGER);
        table.build();
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
