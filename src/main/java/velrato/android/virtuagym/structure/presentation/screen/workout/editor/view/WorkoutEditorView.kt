package velrato.android.virtuagym.structure.presentation.screen.workout.editor.view

import app.velrato.goal.filter.Goal
import velrato.android.common.structure.domain.tooltip.Tooltip
import velrato.android.common.structure.presentation.adapter.ListItem
import app.fit.member.structure.ui.screen.workout.editor.model.WorkoutConstructionParameters as WorkoutEditorConstructionParameters
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.model.WorkoutEditorImageItem

/**
 * The workout editor screen as its presenter sees it: the form (name, description, level, days a
 * week, privacy, goal), the day tabs, the selected day's activities, the cover images and the
 * dialogs of the screen.
 */
interface WorkoutEditorView {
    fun getWorkoutEditorConstructionParameters(): WorkoutEditorConstructionParameters
    fun isNewWorkout(): Boolean
    fun getName(): String
    fun setName(name: String)
    fun getDescription(): String
    fun setDescription(text: String)
    fun hidePrivacyOptions()
    fun getDaySelectedItemPosition(): Int
    fun setDaySelectionPosition(item: Int)
    fun getPrivacySelectedItemPosition(): Int
    fun setPrivacySelectionPosition(item: Int)
    fun getLevelSelectedItemPosition(): Int
    fun setLevelSelectionPosition(item: Int)
    fun getGoalSelectedItemPosition(): Int
    fun setGoalSelectionPosition(item: Int)
    fun showGoalOptions(items: List<Goal>)
    fun setDayLabel(title: String)
    fun showDeleteConfirmDialog()
    fun finishForDeletedWorkout()
    fun scrollDaysToEnd()
    fun scrollDaysToPosition(position: Int)
    fun showMoveActivitiesOptionsDialog(dayIndex: Int)
    fun showCopyActivitiesOptionsDialog(dayIndex: Int)
    fun showDayOptionsMenuDialog(options: List<WorkoutEditorDayMenuOption>)
    fun showNoContent()
    fun hideNoContent()
    fun showActivities()
    fun hideActivities()
    fun updateDayActivityItems(items: List<ListItem>)
    fun updateDayItems(items: List<ListItem>)
    fun updateWorkoutImages(items: List<WorkoutEditorImageItem>)
    fun notifyItemMoved(from: Int, to: Int)
    fun notifyDataSetChanged()
    fun setTitle(title: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showImagePicker()
    fun finishScreen()
    fun hideLoading()
    fun getTooltips(): ArrayList<Tooltip>
}
