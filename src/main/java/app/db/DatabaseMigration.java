package app.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * One table of the schema: creates it on a fresh database and applies its changes for each upgrade
 * step of the tables version.
 */
public interface DatabaseMigration {

    void create(SQLiteDatabase db);

    void upgrade(SQLiteDatabase db, int toVersion);
}
