package app.activity.operation

import app.activity.copy.CopyActivities
import app.android.common.structure.injection.component.DataComponent
import app.core.ModuleProvider
import app.di.DaggerAppComponent
import app.unit.Timestamp
import rx.Single

/**
 * Moves the activities of the given local ids to [day], at their time of day, in their plans,
 * each marked for sync; [get] emits how many were moved.
 */
class MoveActivities(private val activityIds: List<Long>, private val day: Timestamp) {

    fun get(): Single<Int> = Single.fromCallable {
        val db = DataComponent.getCurrent().database()
        val activityMapper = DaggerAppComponent.builder().appModule(ModuleProvider.provide()).build().activityMapper()
        activityIds.count { localId ->
            val (activity, timestamp) = CopyActivities.findActivity(activityMapper, db, localId) ?: return@count false
            db.update("activity", CopyActivities.toDay(activityMapper, activity, timestamp, day), "_id = ?", arrayOf(localId.toString())) > 0
        }
    }
}
