/*
 * Loads a workout's activity rows through the repository and leaves out those whose local ids a
 * direct query on the activity table finds marked deleted. Names for those activities come from
 * one query per distinct activity definition id. Both read the database of the current
 * DataComponent.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import android.database.Cursor
import app.activity.mapper.Activity2
import app.android.common.structure.injection.component.DataComponent
import rx.Single
import velrato.android.common.structure.domain.db.activity.ActivityRepository

/**
 * The workout's activities that are not deleted, by day and order, with their exercises' names.
 */
class WorkoutEditorRetrieveInteractor {
    lateinit var activityRepository: ActivityRepository

    fun retrieveActivities(elraLorLocalId: Long): Single<List<Activity2>> {
        return activityRepository.findByPlanDefinition(elraLorLocalId).map { activities ->
            val deleted = deletedLocalIds(elraLorLocalId)
            // An activity is dropped when its localId matches the _id of a row with deleted = 1;
            // when no rows are marked deleted, every activity passes.
            activities.filter { it.localId !in deleted }
        }
    }

    private fun deletedLocalIds(elraLorLocalId: Long): Set<Long> {
        val ids = HashSet<Long>()
        val cursor: Cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT _id FROM activity WHERE plan_definition_local_id = ? AND deleted = 1", arrayOf(elraLorLocalId.toString()))
        cursor.use { while (it.moveToNext()) ids.add(it.getLong(0)) }
        return ids
    }

    /** The exercise names by their ids. */
    fun retrieveNames(activities: List<Activity2>): Map<Long, String> {
        val names = HashMap<Long, String>()
        val database = DataComponent.getCurrent().database()
        for (id in activities.map { it.activityId }.distinct()) {
            database.rawQuery("SELECT name FROM activity_definition WHERE id = ?", arrayOf(id.toString())).use {
                // A missing definition row leaves no entry for that id, and a null name is stored
                // as an empty string.
                if (it.moveToFirst()) names[id] = it.getString(0) ?: ""
            }
        }
        return names
    }
}
