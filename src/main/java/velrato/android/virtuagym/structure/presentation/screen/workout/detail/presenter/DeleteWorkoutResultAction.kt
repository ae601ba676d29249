package velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter

import rx.functions.Action1

/**
 * The workout is deleted (or flagged deleted for the sync): the screen closes.
 */
class DeleteWorkoutResultAction(private val presenter: WorkoutDetailPresenter) : Action1<Int> {
    override fun call(deleted: Int) = presenter.view.finish()
}
