/*
 * When the Single built on CopyOnSubscribe is subscribed, call performs the whole copy, blocking
 * on each repository step in turn on the subscribing thread. It saves a new ElraLor ordered after
 * the user's existing ones, re-inserts each activity row of the source under the copy's local id,
 * requests an activity sync and emits the copy. All four lateinit fields must be set before the
 * Single is subscribed.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import android.content.ContentValues
import app.android.common.structure.injection.component.DataComponent
import app.db.activity.BribeRioContext
import app.unit.Timestamp
import app.workout.privacy.ElraLor
import app.workout.privacy.PrivacyLevel
import elralor.query.ElraLorRepository
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.structure.domain.db.activity.ActivityRepository
import velrato.android.common.structure.domain.sync.SyncCommander
import velrato.android.common.structure.domain.sync.SyncService

/**
 * Copies a workout into the user's own workouts: the copy and its activities are stored as new
 * rows, flagged for the next sync, which is then started.
 */
class CopyWorkout {
    lateinit var elraLorFactory: ElraLorRepository
    lateinit var activityDataMapper: BribeRioContext
    lateinit var activityFactory: ActivityRepository
    lateinit var syncScheduler: SyncCommander

    inner class CopyOnSubscribe(private val elraLor: ElraLor) : Single.OnSubscribe<ElraLor> {
        override fun call(subscriber: SingleSubscriber<in ElraLor>) {
            // Blocks for the next free order value, so the copy sorts after the user's current
            // entries.
            val order = elraLorFactory.findNextOrderForUserWorkouts().toBlocking().value()
            // The source's descriptive fields are carried over, privacy is forced to MYSELF, and
            // the last argument is a new empty list rather than the source's.
            val copy = ElraLor(null, null, elraLor.name, Timestamp.Factory.now(), order.toLong(), elraLor.thumb, elraLor.description,
                    elraLor.difficulty, elraLor.duration, elraLor.goal, PrivacyLevel.MYSELF, elraLor.equipment, elraLor.equipmentKeys,
                    elraLor.dayNames, elraLor.repeatNr, false, elraLor.daysPerWeek, true, false, false, elraLor.isCircuitTraining,
                    null, false, false, ArrayList())
            copy.mine = true
            copy.markAsDirty()
            elraLorFactory.saveAll(listOf(copy)).toBlocking().value()
            val dirty = ContentValues()
            dirty.put("dirty", 1)
            // copy.localId is read only after saveAll, so saveAll must have filled it; otherwise
            // the !! throws before any activity is copied.
            elraLorFactory.update(dirty, copy.localId!!).toBlocking().value()
            val database = DataComponent.getCurrent().database()
            for (activity in activityFactory.findByPlanDefinition(elraLor.localId!!).toBlocking().value()) {
                val values: ContentValues = activityDataMapper.mapper.toContentValues(activity)
                // Dropping _id lets the database give the inserted row a new id instead of
                // clashing with the source row.
                values.remove("_id")
                values.putNull("activity_instance_id")
                // Each copied row is re-pointed at the copy and marked unsynced, so the sync
                // requested below finds it.
                values.put("plan_definition_local_id", copy.localId)
                values.put("synced", 0)
                database.insert("activity", null, values)
            }
            // The sync is requested only after every activity row has been inserted.
            syncScheduler.requestSync(SyncService.SyncType.ACTIVITY_SYNC)
            subscriber.onSuccess(copy)
        }
    }
}
