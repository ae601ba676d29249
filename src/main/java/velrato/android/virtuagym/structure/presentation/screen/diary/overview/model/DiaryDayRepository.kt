package velrato.android.virtuagym.structure.presentation.screen.diary.overview.model

import app.activity.db.ActivityColumns
import app.android.common.structure.injection.component.DataComponent
import app.db.activityentry.ActivityEntryColumns
import app.unit.Timestamp
import common.AppBase
import rx.Single

/**
 * Reads the diary's days from the activity table: the user's activities that are not deleted,
 * with the names of their definitions, day by day; done is the mapper's finished column, as the
 * day screen and the reminder read it.
 */
class DiaryDayRepository {

    /** One item for each day from [from] (inclusive) for [days] days, empty days included. */
    fun findDays(from: Timestamp, days: Int): Single<List<DiaryDayItem>> {
        return Single.fromCallable {
            val start = from.startOfDay
            val dayStarts = (0 until days).map { start.plusDays(it) }
            val names = dayStarts.map { mutableListOf<String>() }
            val done = IntArray(days)
            val end = start.plusDays(days)
            val db = DataComponent.getCurrent().database()
            db.rawQuery("SELECT a." + ActivityColumns.TIMESTAMP + ", a.finished, d.name FROM "
                    + ActivityColumns.TABLE + " a LEFT JOIN " + ActivityEntryColumns.TABLE + " d ON d.id = a."
                    + ActivityColumns.ACTIVITY_ID + " WHERE a." + ActivityColumns.TIMESTAMP + " >= ? AND a."
                    + ActivityColumns.TIMESTAMP + " < ? AND a." + ActivityColumns.DELETED + " = 0 AND a."
                    + ActivityColumns.USER_ID + " = ? ORDER BY a." + ActivityColumns.TIMESTAMP + ", a." + ActivityColumns.ORDER,
                    arrayOf(start.millis.toString(), end.millis.toString(), AppBase.prefs.getUserId().toString())).use { cursor ->
                while (cursor.moveToNext()) {
                    val index = dayStarts.indexOfLast { it.millis <= cursor.getLong(0) }
                    names[index].add(cursor.getString(2) ?: "")
                    if (cursor.getInt(1) == 1) {
                        done[index]++
                    }
                }
            }
            dayStarts.mapIndexed { i, day -> DiaryDayItem(day, names[i], done[i]) }
        }
    }
}

/** The same time of day [days] calendar days later (earlier for a negative count). */
fun Timestamp.plusDays(days: Int): Timestamp {
    val calendar = toCalendar()
    calendar.add(java.util.Calendar.DAY_OF_MONTH, days)
    return Timestamp.ofMillis(calendar.timeInMillis)
}
