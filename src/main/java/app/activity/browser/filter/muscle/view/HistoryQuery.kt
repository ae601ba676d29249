/*
 * Builds the SQLite queries behind the activity history, each reading activity rows for one entry
 * id joined to that entry's row. Each query drops deleted rows and keeps a row when it is
 * completed or its timestamp lies in the range from Timestamp.factory. Rows are limited to the
 * signed-in user when there is one, and sorted by timestamp, newest first when date is true.
 * userDetails must be assigned before any query runs.
 */
package app.activity.browser.filter.muscle.view;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import velrato.android.common.structure.domain.UserDetails;
import app.activity.db.ActivityColumns;
import app.db.activityentry.ActivityEntryColumns;
import app.main.common.core.data.inject.CommonInjector;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.model.activitydefinition.Type;

open class HistoryQuery {

    /**
     * Returns the duration, distance, reps and weight columns that DateGraphValue reads, plus the
     * entry date.
     */
    fun queryEntries(muscleId: Long, date: Boolean): Cursor {
        val diff = if (date) "DESC" else "ASC"

        // The user clause carries its own leading space and AND, so it can be pasted straight
        // after deleted = 0 and disappears entirely when signed out.
        val filterUser = getUserFilter()

        // AND binds tighter than OR, so the inner test reads completed, or inside the range. The
        // outer parentheses keep that OR from bypassing the entry, deleted and user conditions.
        return database.rawQuery(
            "SELECT " +
                "${ActivityColumns.tableName}._id, " +
                "${ActivityColumns.tableName}.${ActivityColumns.activityId}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.duration}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.distance}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.reps}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.weight}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.date}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.TIMESTAMP}, " +
                "${ActivityEntryColumns.tableName}.${ActivityEntryColumns.entryDate} " +
            "FROM ${ActivityColumns.tableName} " +
                "LEFT JOIN ${ActivityEntryColumns.tableName} " +
                    "ON ${ActivityColumns.tableName}.${ActivityColumns.entryId} = " +
                    "${ActivityEntryColumns.tableName}.${ActivityEntryColumns.id} " +
            "WHERE ${ActivityColumns.tableName}.${ActivityColumns.entryId} = ? " +
                "AND deleted = 0" +
                "$filterUser AND (" +
                "${ActivityColumns.completed} = 1 OR " +
                    "timestamp >= ? AND " +
                    "timestamp <= ?" +
                ")" +
            " ORDER BY timestamp $diff",
            arrayOf(
                muscleId.toString(),
                Timestamp.factory.start.millis.toString(),

                Timestamp.factory.end.millis.toString()
            )
        )
    }

    /**
     * Returns the set type and the per-set reps, seconds and weights blobs that
     * ExerciseGraphAdapter reads, plus the entry's notes. The user clause sits after the
     * parenthesised group here but filters the same way.
     */
    fun queryEntriesOrdered(muscleId: Long, date: Boolean): Cursor {
        val diff = if (date) "DESC" else "ASC"

        val filterUser = getUserFilter()

        return database.rawQuery(
            "SELECT " +
                "${ActivityColumns.tableName}._id, " +
                "${ActivityColumns.tableName}.${ActivityColumns.activityId}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.setType}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.repsPerSet}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.secondsPerSet}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.weightsPerSet}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.date}, " +
                "${ActivityColumns.tableName}.${ActivityColumns.TIMESTAMP}, " +
                "${ActivityEntryColumns.tableName}.${ActivityEntryColumns.notes} " +
            "FROM ${ActivityColumns.tableName} " +
                "LEFT JOIN ${ActivityEntryColumns.tableName} " +
                    "ON ${ActivityColumns.tableName}.${ActivityColumns.entryId} = " +
                    "${ActivityEntryColumns.tableName}.${ActivityEntryColumns.id} " +
            "WHERE ${ActivityColumns.tableName}.${ActivityColumns.entryId} = ? " +
                "AND deleted = 0 AND (" +
                "${ActivityColumns.completed} = 1 OR " +
                "timestamp >= ? AND " +
                "timestamp <= ?)" +
                "$filterUser" +
            " ORDER BY timestamp $diff",
            arrayOf(
                muscleId.toString(),
                Timestamp.factory.start.millis.toString(),
                Timestamp.factory.end.millis.toString()
            )
        )
    }

    /**
     * Same rows as queryEntries with the columns the statistics list shows: the row's sets or
     * its time, distance and speed, and whether the exercise shows weights and distance.
     */
    fun queryListEntries(muscleId: Long, date: Boolean): Cursor {
        val diff = if (date) "DESC" else "ASC"
        // Here the user filter is bound as parameters. A flag of 0 when signed out makes the first
        // term true, so every user's rows pass, while 1 forces a match on the user id. The
        // arguments are bound as text, so the CAST makes the flag compare as a number; BETWEEN
        // includes both ends.
        return database.rawQuery(
            "SELECT ${ActivityColumns.tableName}.*, " +
                "${ActivityEntryColumns.tableName}.${ActivityEntryColumns.WEIGHT_VISIBLE}, " +
                "${ActivityEntryColumns.tableName}.${ActivityEntryColumns.USE_DISTANCE} " +
            "FROM ${ActivityColumns.tableName} " +
                "LEFT JOIN ${ActivityEntryColumns.tableName} " +
                    "ON ${ActivityColumns.tableName}.${ActivityColumns.entryId} = " +
                    "${ActivityEntryColumns.tableName}.${ActivityEntryColumns.id} " +
            "WHERE ${ActivityColumns.tableName}.${ActivityColumns.entryId} = ? " +
                "AND ${ActivityColumns.tableName}.${ActivityColumns.DELETED} = 0 " +
                "AND (CAST(? AS INTEGER) = 0 OR ${ActivityColumns.tableName}.${ActivityColumns.userId} = ?) " +
                "AND (${ActivityColumns.completed} = 1 OR " +
                    "${ActivityColumns.tableName}.${ActivityColumns.TIMESTAMP} BETWEEN ? AND ?) " +
            "ORDER BY ${ActivityColumns.tableName}.${ActivityColumns.TIMESTAMP} $diff",
            arrayOf(
                muscleId.toString(),
                (if (userDetails.isLoggedIn()) 1 else 0).toString(),
                userDetails.getUserId().toString(),
                Timestamp.factory.start.millis.toString(),
                Timestamp.factory.end.millis.toString()
            )
        )
    }

    /** Whether the exercise of this id is a cardio one (time and distance, no sets). */
    fun isCardio(muscleId: Long): Boolean {
        // use closes the cursor, and an id with no entry row gives false.
        database.rawQuery(
            "SELECT ${ActivityEntryColumns.TYPE} FROM ${ActivityEntryColumns.tableName} WHERE ${ActivityEntryColumns.id} = ?",
            arrayOf(muscleId.toString())
        ).use { cursor ->
            return cursor.moveToFirst() && cursor.getInt(0) == Type.CARDIO.id
        }
    }

    /**
     * Fetched from the injector once per instance, at construction.
     */
    val database: SQLiteDatabase = CommonInjector.getApplicationComponent().database()

    fun getUserFilter(): String {
        // The user id is written into the SQL text as a number, so for id 42 the clause ends in =
        // 42.
        val filterUser =
            if (userDetails.isLoggedIn())
                " AND ${ActivityColumns.userId} = ${userDetails.getUserId()}"
            else ""
        return filterUser
    }

    /**
     * Must be set before any query or getUserFilter call, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userDetails: UserDetails
}
