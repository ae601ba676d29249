package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import app.activity.mapper.Activity2
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.virtuagym.pro.zonazero.R

/**
 * An activity of the selected day as the editor lists it: the exercise's name and whether the
 * user selected it in modify mode.
 */
class WorkoutEditorActivityItem(val activity: Activity2, val name: String) : ActivityListItem {
    val activityLocalId: Long = activity.localId ?: 0L
    var isSelected = false

    override fun getViewType() = R.layout.list_item_workout_editor_activity

    override fun getItemId() = activityLocalId
}
