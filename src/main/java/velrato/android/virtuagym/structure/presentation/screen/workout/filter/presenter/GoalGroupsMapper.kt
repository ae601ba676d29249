package velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter

import app.velrato.goal.filter.Goal
import rx.functions.Func1

/**
 * Groups goals of the same name (a club may have several), in the order of their first goal.
 */
class GoalGroupsMapper(private val presenter: WorkoutFilterPresenter) : Func1<List<Goal>, MutableList<List<Goal>>> {

    override fun call(goals: List<Goal>): MutableList<List<Goal>> {
        return goals.groupBy { it.name }.values.toMutableList()
    }
}
