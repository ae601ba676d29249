/*
 * Turns the current row of a joined plan instance and plan definition query into a
 * WorkoutHistoryItem. It reads each column by name, so the column order of the query does not
 * matter. The cursor must already be on a row, since nothing here moves it.
 */
package app.fitness.widget.card.currentworkoutplan.model

import android.database.Cursor
import app.fitness.workouthistory.model.WorkoutHistoryItem
import app.unit.Timestamp
import velrato.android.common.structure.data.db.InvalidCursorException

/**
 * Reads a followed workout plan from a row of plan_instance joined with its plan_definition:
 * plan_id, plan_definition_id, user_id, start_date, end_date, name, thumb and days_per_week.
 */
class CurrentWorkoutPlanMapper {

    fun fromCursor(cursor: Cursor): WorkoutHistoryItem {
        try {
            // Stored dates go through Timestamp.fromDbValue. A null name becomes an empty string,
            // while thumb is passed on as read.
            return WorkoutHistoryItem(
                cursor.getLong(cursor.getColumnIndexOrThrow("plan_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("plan_definition_id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("user_id")),
                Timestamp.fromDbValue(cursor.getLong(cursor.getColumnIndexOrThrow("start_date"))),
                Timestamp.fromDbValue(cursor.getLong(cursor.getColumnIndexOrThrow("end_date"))),
                cursor.getString(cursor.getColumnIndexOrThrow("name")) ?: "",
                cursor.getString(cursor.getColumnIndexOrThrow("thumb")),
                0,
                0,
                cursor.getInt(cursor.getColumnIndexOrThrow("days_per_week"))
            )
        } catch (e: IllegalArgumentException) {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. It
            // is rethrown as InvalidCursorException, with the original as its cause.
            throw InvalidCursorException(e)
        }
    }
}
