package app.activity.copy

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.activity.mapper.Activity2
import app.activity.mapper.ActivityMapper
import app.android.common.structure.injection.component.DataComponent
import app.core.ModuleProvider
import app.di.DaggerAppComponent
import app.unit.Timestamp
import rx.Single
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.model.plusDays

/**
 * Copies the activities of the given local ids to [day], at their time of day, as activities
 * outside plans that are not done, each marked for sync; [get] emits how many were copied.
 */
class CopyActivities(private val activityIds: List<Long>, private val day: Timestamp) {

    fun get(): Single<Int> = Single.fromCallable {
        val db = DataComponent.getCurrent().database()
        val activityMapper = DaggerAppComponent.builder().appModule(ModuleProvider.provide()).build().activityMapper()
        activityIds.count { localId ->
            val (activity, timestamp) = findActivity(activityMapper, db, localId) ?: return@count false
            activity.done = false
            activity.guid = null
            // A copy is a new activity: no server id, its own local id for its heart-rate sessions, and no measurement.
            activity.activityInstanceId = null
            // A copy leaves the plan; a move keeps it.
            activity.planTypeInstanceId = null
            activity.programSpecificBribeRioId = null
            activity.planDayIndex = null
            // The copy starts as the whole row, so the columns the mapper doesn't write stay too.
            val columns = db.rawQuery("SELECT * FROM activity LIMIT 0", null).use { it.columnNames.filter { name -> name != "_id" } }.joinToString()
            db.execSQL("INSERT INTO activity ($columns) SELECT $columns FROM activity WHERE _id = ?", arrayOf<Any>(localId))
            val copyId = db.rawQuery("SELECT last_insert_rowid()", null).use { it.moveToFirst(); it.getLong(0) }
            db.update("activity", toDay(activityMapper, activity, timestamp, day).apply { put("done", 0); putNull("remote_id"); put("local_id", copyId); putNull("type"); putNull("external_origin") }, "_id = ?", arrayOf(copyId.toString())) > 0
        }
    }

    companion object {
        /** The activity with the time its day is kept under. */
        fun findActivity(activityMapper: ActivityMapper, db: SQLiteDatabase, localId: Long) =
            db.rawQuery("SELECT * FROM activity WHERE _id = ?", arrayOf(localId.toString())).use { cursor ->
                if (cursor.moveToFirst()) Pair(activityMapper.fromCursor(cursor), Timestamp.ofMillis(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")))) else null
            }

        /** The activity's values on [day] at its time of day, marked for sync. */
        fun toDay(activityMapper: ActivityMapper, activity: Activity2, timestamp: Timestamp, day: Timestamp): ContentValues {
            val days = Math.round((day.startOfDay.millis - timestamp.startOfDay.millis) / 86_400_000.0).toInt()
            activity.timestampStart = activity.timestampStart?.plusDays(days)
            val values = activityMapper.toContentValues(activity)
            values.put("timestamp", timestamp.plusDays(days).millis)
            values.put("synced", 0)
            return values
        }
    }
}
