package app.core.client.android.ui.feature.workout.editor.view

import app.velrato.goal.filter.Goal
import velrato.android.common.structure.domain.tooltip.Tooltip
import velrato.android.common.structure.presentation.adapter.ListItem
import app.fit.member.structure.ui.screen.workout.editor.model.WorkoutConstructionParameters as WorkoutEditorConstructionParameters
import app.core.client.android.ui.feature.workout.editor.model.WorkoutImage
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayMenuOption

/**
 * The workout editor screen as its presenter sees it: the form (name, description, level, days a
 * week, privacy, goal), the day tabs, the selected day's activities, the cover images and the
 * dialogs of the screen. The members below the form's are the older editor's names for them.
 */
interface PlanCreateView {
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
    fun updateWorkoutImages(items: List<WorkoutImage>)
    fun notifyItemMoved(from: Int, to: Int)
    fun notifyDataSetChanged()
    fun setTitle(title: String)
    fun showLoadingDialog()
    fun hideLoadingDialog()
    fun showImagePicker()
    fun finishScreen()
    fun hideLoading()
    fun getTooltips(): ArrayList<Tooltip>

    fun isNewPlan() = isNewWorkout()
    fun getSelectedDifficultyIndex() = getLevelSelectedItemPosition()
    fun getSelectedDaysPerWeekIndex() = getDaySelectedItemPosition()
    fun getSelectedPrivacyIndex() = getPrivacySelectedItemPosition()
    fun getSelectedGoalIndex() = getGoalSelectedItemPosition()
    fun selectDifficulty(index: Int) = setLevelSelectionPosition(index)
    fun selectGoal(index: Int) = setGoalSelectionPosition(index)
    fun showGoals(goals: List<Goal>) = showGoalOptions(goals)
    fun showImages(images: List<WorkoutImage>) = updateWorkoutImages(images)
    fun hideLoader() = hideLoadingDialog()
    /** The screen is left; the editor screen saves first and closes once the workout is stored. */
    fun finish()
}
