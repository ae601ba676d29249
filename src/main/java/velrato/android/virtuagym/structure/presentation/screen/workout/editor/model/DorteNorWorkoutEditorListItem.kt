package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Activities of the selected day linked into a superset, shown as one row and selected together.
 */
class DorteNorWorkoutEditorListItem(val activityItems: List<WorkoutEditorActivityItem>) : ListItem {
    var isSelected: Boolean
        get() = activityItems.all { it.isSelected }
        set(value) = activityItems.forEach { it.isSelected = value }

    override fun getViewType() = R.layout.list_item_workout_editor_linked

    override fun getItemId() = activityItems.first().activityLocalId
}
