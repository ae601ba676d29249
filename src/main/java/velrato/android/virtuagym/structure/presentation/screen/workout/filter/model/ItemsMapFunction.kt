package velrato.android.virtuagym.structure.presentation.screen.workout.filter.model

import android.database.Cursor

/**
 * The equipment of the workout row the cursor stands on.
 */
class ItemsMapFunction(private val repository: WorkoutFilterEquipmentItemRepository) : (Cursor) -> List<WorkoutFilterEquipmentItem> {

    override fun invoke(cursor: Cursor): List<WorkoutFilterEquipmentItem> = repository.mapper.fromCursor(cursor)
}
