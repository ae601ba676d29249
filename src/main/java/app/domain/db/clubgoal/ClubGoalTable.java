/*
 * Creates the club_goal table, one row per goal a club offers, linked by club_id and goal_id.
 */
package app.domain.db.clubgoal;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseMigration;

/**
 * The goals each club offers for its workouts (table club_goal).
 */
public class ClubGoalTable implements DatabaseMigration {

    public static final String TABLE_NAME = "club_goal";

    @Override
    public void create(SQLiteDatabase db) {
        // IF NOT EXISTS lets create run again on an existing database without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, club_id INTEGER,"
                + " goal_id INTEGER, key TEXT, name TEXT, predefined INTEGER, sort_name TEXT)");
    }

    @Override
    public void upgrade(SQLiteDatabase db, int toVersion) {
    }
}
