/*
 * Turns the cursor's current row into a ClubGoalEntity; the cursor must already be on a row.
 */
package app.domain.goal.clubgoal;

import android.database.Cursor;

import app.data.EntityMapper;

/**
 * Reads a club goal from a row of the club goal table.
 */
public class ClubGoalEntityMapper extends EntityMapper implements EntityMapper.CursorMapper<ClubGoalEntity> {

    @Override
    public ClubGoalEntity fromCursor(Cursor cursor) {
        // The id is read from goal_id, not from _id, and predefined is true only for a stored 1; a
        // missing column makes getColumnIndexOrThrow throw.
        return new ClubGoalEntity(
                cursor.getLong(cursor.getColumnIndexOrThrow("goal_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("key")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                cursor.getInt(cursor.getColumnIndexOrThrow("predefined")) == 1,
                cursor.getString(cursor.getColumnIndexOrThrow("sort_name")));
    }
}
