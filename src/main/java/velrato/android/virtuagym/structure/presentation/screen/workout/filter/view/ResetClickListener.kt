/*
 * Puts all three spinners at position 0 and re-checks every equipment item the presenter holds. It
 * changes those objects in place, then passes the list to the view to redraw.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.filter.view

import android.view.View

/**
 * Resets the filter screen's choices: all workouts, all goals, all levels, every equipment.
 */
class ResetClickListener(private val activity: WorkoutFilterActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val presenter = activity.presenter
        presenter.view.setWorkoutSelectedPosition(0)
        presenter.view.setGoalSelectedPosition(0)
        presenter.view.setLevelSelectedPosition(0)
        for (equipmentItem in presenter.equipmentItems) {
            equipmentItem.isChecked = true
        }
        presenter.view.updateWorkoutEquipmentItems(presenter.equipmentItems)
    }
}
