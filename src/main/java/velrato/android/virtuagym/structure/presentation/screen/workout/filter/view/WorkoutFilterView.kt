/*
 * Pairs setters and getters for three spinner positions, updates the adapters for goal groups,
 * levels and equipment, and finishes by handing back the edited filter. Goal and level positions
 * are offset by one from their option lists, as the presenter's actions and the reset listener use
 * them.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.filter.view

import app.model.difficulty.Difficulty
import app.velrato.goal.filter.Goal
import velrato.android.common.structure.data.workout.WorkoutFilter
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.model.WorkoutFilterEquipmentItem

/**
 * The workout filter screen as its presenter sees it. Spinner position 0 is "all" in the goal
 * and level spinners.
 */
interface WorkoutFilterView {
    fun getWorkoutFilter(): WorkoutFilter
    fun showWorkoutOptionContainer()
    fun updateGoalAdapter(goalItems: MutableList<List<Goal>>)
    fun setWorkoutSelectedPosition(index: Int)
    fun getWorkoutSelectedItemPosition(): Int
    fun setGoalSelectedPosition(index: Int)
    fun getGoalSelectedItemPosition(): Int
    fun updateLevelAdapter(levelItems: MutableList<Difficulty>)
    fun setLevelSelectedPosition(index: Int)
    fun getLevelSelectedItemPosition(): Int
    fun updateWorkoutEquipmentItems(items: List<WorkoutFilterEquipmentItem>)
    fun showEquipmentHeader()
    fun finishSuccessful(workoutFilter: WorkoutFilter)
}
