package velrato.android.virtuagym.structure.presentation.screen.workout.filter.presenter

import app.model.difficulty.Difficulty
import app.workout.privacy.ElraLor
import rx.functions.Action1

/**
 * Offers the levels that have at least one workout (one look-up per level, in the order of
 * Difficulty) and selects the filter's level.
 */
class LevelOptionsAction(private val presenter: WorkoutFilterPresenter) : Action1<List<List<ElraLor>>> {

    override fun call(workoutsPerLevel: List<List<ElraLor>>) {
        val levels = Difficulty.values()
        presenter.levelOptions = workoutsPerLevel.indices.filter { workoutsPerLevel[it].isNotEmpty() }.map { levels[it] }.toMutableList()
        presenter.view.updateLevelAdapter(presenter.levelOptions)
        presenter.view.setLevelSelectedPosition(presenter.levelOptions.indexOf(presenter.workoutFilter.difficulty) + 1)
    }
}
