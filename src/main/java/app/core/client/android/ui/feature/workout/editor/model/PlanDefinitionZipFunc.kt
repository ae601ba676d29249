package app.core.client.android.ui.feature.workout.editor.model

import app.activity.mapper.Activity2
import app.workout.privacy.ElraLor
import rx.functions.Func2

/**
 * Puts the equipment of the workout's activities into the workout (its keys and its names). The
 * activities and their exercises' names (by exercise id) come along; the workout keeps neither,
 * and keeps its equipment when none of its activities' equipment is stored.
 */
class PlanDefinitionZipFunc(val model: PlanCreateModel, val elraLor: ElraLor, val activities: List<Activity2>) :
        Func2<List<Pair<String, String>>, Map<Long, String>, ElraLor> {

    override fun call(equipment: List<Pair<String, String>>, definitionNames: Map<Long, String>): ElraLor {
        if (equipment.isNotEmpty()) {
            elraLor.equipmentKeys = equipment.map { it.first }
            elraLor.equipment = equipment.joinToString(", ") { it.second }
        }
        return elraLor
    }
}
