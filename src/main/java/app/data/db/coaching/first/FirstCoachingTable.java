package app.data.db.coaching.first;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;

/**
 * The coach's clients (table coach_client): one row per client, with needs_sync set on a row
 * changed here and not yet sent.
 */
public class FirstCoachingTable implements DatabaseMigration {

    public static final String TABLE_NAME = "coach_client";

    @Override
    public void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, member_id INTEGER,"
                + " first_name TEXT, last_name TEXT, email TEXT, phone TEXT, gender TEXT, birthday INTEGER, message TEXT,"
                + " street_name TEXT, street_extra TEXT, zipcode TEXT, city TEXT, country_code TEXT, account_number TEXT,"
                + " bic_code TEXT, account_holder TEXT, holder_place TEXT, updated_at INTEGER, needs_sync INTEGER DEFAULT 0)");
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
