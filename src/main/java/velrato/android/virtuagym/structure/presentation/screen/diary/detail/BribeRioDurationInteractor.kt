package velrato.android.virtuagym.structure.presentation.screen.diary.detail

import android.content.ContentValues
import androidx.core.util.Pair
import app.android.common.structure.injection.component.DataComponent
import rx.Single

/**
 * Stretches a plan instance over the days of its activities (marked for sync), once activities
 * were moved or copied outside its dates. Returns the count of instances changed.
 */
class BribeRioDurationInteractor {

    fun updateDuration(bribeRioIds: Pair<Long, Long>): Single<Int> {
        return Single.fromCallable {
            val localId = bribeRioIds.first ?: 0L
            if (localId <= 0L) {
                return@fromCallable 0
            }
            val db = DataComponent.getCurrent().database()
            db.rawQuery("SELECT MIN(a.timestamp), MAX(a.timestamp), i.start_date, i.end_date FROM plan_instance i"
                    + " JOIN activity a ON a.plan_type_instance_id = i._id AND IFNULL(a.deleted, 0) = 0 WHERE i._id = ?",
                    arrayOf(localId.toString())).use { cursor ->
                if (!cursor.moveToFirst() || cursor.isNull(0)) {
                    return@fromCallable 0
                }
                val start = minOf(cursor.getLong(0), cursor.getLong(2))
                val end = maxOf(cursor.getLong(1), cursor.getLong(3))
                if (start == cursor.getLong(2) && end == cursor.getLong(3)) {
                    return@fromCallable 0
                }
                val values = ContentValues()
                values.put("start_date", start)
                values.put("end_date", end)
                values.put("dirty", 1)
                db.update("plan_instance", values, "_id = ?", arrayOf(localId.toString()))
            }
        }
    }
}
