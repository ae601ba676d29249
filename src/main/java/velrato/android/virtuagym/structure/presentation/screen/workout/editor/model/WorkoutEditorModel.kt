package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import android.content.ContentValues
import app.model.difficulty.Difficulty
import app.unit.Timestamp
import app.velrato.goal.filter.Goal
import app.workout.privacy.ElraLor
import app.workout.privacy.PrivacyLevel
import elralor.query.ElraLorRepository
import rx.Single
import velrato.android.common.structure.domain.model.elralor.ElraLorMapper

/**
 * The workout (plan definition) the editor works on: an existing one by its local id, or a new one
 * of the user's own, stored at once so that its days' activities can refer to it. Saving stores the
 * form's values and flags the workout dirty, so the next sync sends it.
 */
class WorkoutEditorModel {
    lateinit var elraLorRepository: ElraLorRepository
    lateinit var elraLorMapper: ElraLorMapper
    var difficulty: Difficulty? = null
    var goal: Goal? = null

    /** A local id of 0 creates a new workout with the level and goal set here. */
    fun retrieveElraLor(localId: Long): Single<ElraLor> {
        if (localId != 0L) {
            return elraLorRepository.findByLocalId(localId)
        }
        return elraLorRepository.findNextOrderForUserWorkouts().flatMap { order ->
            val elraLor = ElraLor(null, null, "", Timestamp.Factory.now(), order.toLong(), null, "",
                    difficulty ?: Difficulty.NOVICE, 0, goal!!, PrivacyLevel.MYSELF, "", emptyList(), mutableListOf(""),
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
