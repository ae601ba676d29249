package app.core.client.android.ui.feature.workout.editor.model

import android.content.ContentValues
import app.model.difficulty.Difficulty
import app.unit.Timestamp
import app.velrato.goal.filter.GoalOption
import app.android.common.structure.injection.component.DataComponent
import app.workout.privacy.ElraLor
import app.workout.privacy.PrivacyLevel
import elralor.query.ElraLorRepository
import rx.Single
import app.core.shared.lib.data.db.equipment.PlanDefinitionEquipmentRepository
import app.activity.mapper.Activity2
import velrato.android.common.structure.domain.db.activity.ActivityRepository
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper

/**
 * The workout (plan definition) the editor works on: an existing one by its local id, or a new one
 * of the user's own, stored at once so that its days' activities can refer to it. Saving stores the
 * form's values and flags the workout dirty, so the next sync sends it.
 */
class PlanCreateModel {
    lateinit var elraLorRepository: ElraLorRepository
    lateinit var elraLorMapper: ElraLorMapper
    lateinit var activityRepository: ActivityRepository
    lateinit var elraLorEquipmentRepository: PlanDefinitionEquipmentRepository

    /** These activities of the workout as they are stored now. */
    fun loadWorkouts(activities: List<Activity2>): Single<List<Activity2>> {
        if (activities.isEmpty()) return Single.just(emptyList())
        return Single.zip(activities.map { activityRepository.findById(it.localId!!) }) { loaded -> loaded.map { it as Activity2 } }
    }

    /**
     * A local id of 0 creates a new workout, novice and with the first goal until the form (where
     * GoalFilter preselects the construction parameters' level and goal) is saved.
     */
    fun retrieveElraLor(localId: Long): Single<ElraLor> {
        if (localId != 0L) {
            return elraLorRepository.findByLocalId(localId)
        }
        return elraLorRepository.findNextOrderForUserWorkouts().flatMap { order ->
            val elraLor = ElraLor(null, null, "", Timestamp.Factory.now(), order.toLong(), null, "",
                    Difficulty.NOVICE, 0, GoalOption.values().first().toGoal(DataComponent.getCurrent().context().resources), PrivacyLevel.MYSELF, "", emptyList(), mutableListOf(""),
                    1, false, 1, true, false, false, false, null, false, false, ArrayList())
            elraLor.mine = true
            elraLorRepository.saveAll(listOf(elraLor)).map { elraLor }
        }
    }

    fun saveElraLor(elraLor: ElraLor): Single<Int> {
        val values: ContentValues = elraLorMapper.toContentValues(elraLor)
        values.put("dirty", 1)
        values.put("synced", 0)
        return elraLorRepository.update(values, elraLor.localId!!)
    }

    /** The detail screen's name for [deleteElraLor]. */
    fun markAsDeleted(elraLor: ElraLor): Single<Int> = deleteElraLor(elraLor)

    /** A workout the server never had is removed; one it has is flagged deleted for the sync. */
    fun deleteElraLor(elraLor: ElraLor): Single<Int> {
        if (elraLor.id == null) {
            return elraLorRepository.delete(elraLor)
        }
        val values = ContentValues()
        values.put("deleted", 1)
        values.put("dirty", 1)
        return elraLorRepository.update(values, elraLor.localId!!)
    }
}
