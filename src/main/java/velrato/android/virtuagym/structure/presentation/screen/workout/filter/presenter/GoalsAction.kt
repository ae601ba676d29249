/*
 * Stores the goal groups on the presenter, shows them, and selects the first group that holds all
 * of the filter's goals.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter

import app.velrato.goal.filter.Goal
import rx.functions.Action1

/**
 * Offers the goal groups and selects the group of the filter's goals.
 */
class GoalsAction(private val presenter: WorkoutFilterPresenter) : Action1<MutableList<List<Goal>>> {

    override fun call(goalGroups: MutableList<List<Goal>>) {
        presenter.goalOptions = goalGroups
        presenter.view.updateGoalAdapter(goalGroups)
        val goals = presenter.workoutFilter.goals
        val selected = if (goals.isNullOrEmpty()) -1 else goalGroups.indexOfFirst { it.containsAll(goals) }
        // Plus one because position 0 is "all". No filter goals, or no matching group, gives -1
        // and so 0; a match in the first group gives 1.
        presenter.view.setGoalSelectedPosition(selected + 1)
    }
}
