package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view

import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.zonazero.R

/**
 * A day tab of the editor: the day's index in the workout, its label, whether it is the selected
 * day; the "add day" tab has no day.
 */
class WorkoutEditorDayListItem(val day: Int, val label: String, val isSelected: Boolean) : ListItem {
    val isAddDay: Boolean
        get() = day < 0

    override fun getViewType() = R.layout.list_item_workout_editor_day

    override fun getItemId() = day.toLong()
}
