package velrato.android.virtuagym.structure.presentation.screen.workout.filter.model

import android.database.Cursor
import rx.functions.Func1

/**
 * The equipment of all workout rows, each name once, sorted by name; closes the cursor.
 */
class ItemsMapper(private val rowItems: (Cursor) -> List<WorkoutFilterEquipmentItem>) : Func1<Cursor, List<WorkoutFilterEquipmentItem>> {

    override fun call(cursor: Cursor): List<WorkoutFilterEquipmentItem> {
        val items = LinkedHashMap<String, WorkoutFilterEquipmentItem>()
        cursor.use {
            while (it.moveToNext()) {
                for (item in rowItems(it)) {
                    items.getOrPut(item.name) { item }
                }
            }
        }
        return items.values.sortedBy { it.name }
    }
}
