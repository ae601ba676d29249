/*
 * Loads workout history items from the local database in two stages. The caller's SQL is run
 * through SqlQueryBuilder and each row becomes an item through the mapper. Then a second query per
 * item counts its activities and writes the totals back onto it. The mapper must be set first.
 */
package app.fitness.workouthistory.model

import android.database.sqlite.SQLiteDatabase
import app.activity.db.ActivityColumns
import velrato.android.common.structure.data.db.Repository
import app.android.common.structure.data.db.SqlQueryBuilder
import app.fitness.widget.card.currentworkoutplan.model.CurrentWorkoutPlanMapper
import app.ui.view.provideDataComponent
import velrato.android.common.structure.data.db.InvalidCursorException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class WorkoutHistoryItemRepository :
    Repository<WorkoutHistoryItem>() {

    companion object {
    }

    /**
     * Must be assigned before queryWorkoutHistoryItems runs, or reading it throws.
     */
    lateinit var mapper: CurrentWorkoutPlanMapper

    @Suppress("NestedBlockDepth")
    suspend fun queryWorkoutHistoryItems(query: String): MutableList<WorkoutHistoryItem> {
        val sqlBuilder = SqlQueryBuilder()
        sqlBuilder.statements.add(query)
        val sqlQuery = sqlBuilder.build()
        val cursorMapper = mapper
        val cursor = provideDataComponent().database().rawQuery(sqlQuery.sql, null)
        val items: MutableList<WorkoutHistoryItem> = mutableListOf()
        // Rows the mapper rejects with InvalidCursorException are logged and skipped, so the list
        // can be shorter than the result set.
        while (cursor.moveToNext()) {
            try {
                items.add(cursorMapper.fromCursor(cursor))
            } catch (e: InvalidCursorException) {
                core.common.data.util.log.Log2.error(e)
            }
        }
        cursor.close()

        // Fill in the activity counts of every item in parallel
        val deferredItems = items.map { item ->
            GlobalScope.async {
                addActivityDataToItem(item)
            }
        }
        // Waits for every count query, so the returned items already carry their counts; an empty
        // list returns at once.
        deferredItems.awaitAll()
        return items
    }

    @Suppress("NestedBlockDepth")
    private fun addActivityDataToItem(item: WorkoutHistoryItem?) {
        item?.let {
            // For user 5 and plan 9 with DONE values 1, 0 and 1, the row holds total_activities 3
            // and done_activities 2.
            val sql = StringBuilder()
                .append("SELECT  COUNT(*) AS total_activities, SUM(")
                .append(ActivityColumns.DONE)
                .append(") AS ")
                .append("done_activities")
                .append(" FROM ")
                .append(ActivityColumns.TABLE)
                .append(" WHERE (")
                .append(ActivityColumns.USER_ID)
                .append(" = ")
                .append(it.userId)
                .append(" AND ")
                .append(ActivityColumns.WORKOUT_PLAN_ID)
                .append(" = ")
                .append(it.planId)
                .append(")")

            val sqlQuery = SqlQueryBuilder()
            sqlQuery.statements.add(sql.toString())
            val query = sqlQuery.build()
            val db: SQLiteDatabase = provideDataComponent().database()
            val cursor = db.rawQuery(query.sql, null)
            // An aggregate without GROUP BY yields exactly one row, so the move to the first row
            // is not checked.
            cursor.moveToFirst()
            val done = cursor.getInt(cursor.getColumnIndexOrThrow("done_activities"))
            val total = cursor.getInt(cursor.getColumnIndexOrThrow("total_activities"))
            cursor.close()
            // Overwrites the counts in place on the same object held in the returned list.
            it.doneActivities = done
            it.totalActivities = total
        }
    }
}
