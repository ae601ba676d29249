package velrato.android.virtuagym.structure.presentation.screen.workout.filter.model

import android.database.Cursor
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionTable

/**
 * Reads the equipment a stored workout needs: its equipment column, names separated by commas.
 */
class WorkoutFilterEquipmentItemMapper {

    fun fromCursor(cursor: Cursor): List<WorkoutFilterEquipmentItem> {
        val equipment = cursor.getString(cursor.getColumnIndexOrThrow(PlanDefinitionTable.equipment)) ?: return emptyList()
        return equipment.split(",").map { it.trim() }.filter { it.isNotEmpty() }.map { WorkoutFilterEquipmentItem(it) }
    }
}
