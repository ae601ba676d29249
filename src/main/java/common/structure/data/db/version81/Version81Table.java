package common.structure.data.db.version81;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;

/**
 * A schema step whose table no code of this app reads or writes: it creates nothing.
 */
public class Version81Table implements DatabaseMigration {

    @Override
    public void create(SQLiteDatabase db) {
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
