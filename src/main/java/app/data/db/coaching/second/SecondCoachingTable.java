/*
 * Creates the member_note table in one statement and leaves it unchanged on every upgrade step.
 */
package app.data.db.coaching.second;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;

/**
 * The coach's notes on clients (table member_note), each under a note type (category).
 */
public class SecondCoachingTable implements DatabaseMigration {

    public static final String TABLE_NAME = "member_note";

    @Override
    public void create(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated create a no-op; deleted and needs_sync start at 0 when an
        // insert gives no value, and _id is the autoincrementing local key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, note_id INTEGER,"
                + " local_member_id INTEGER, member_id INTEGER, note_type TEXT, content TEXT, author_name TEXT,"
                + " timestamp INTEGER, deleted INTEGER DEFAULT 0, needs_sync INTEGER DEFAULT 0)");
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
