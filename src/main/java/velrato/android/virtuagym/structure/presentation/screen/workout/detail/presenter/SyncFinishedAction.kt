package velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter

import rx.functions.Action1

/**
 * A finished sync may have changed the workout: it is loaded again.
 */
class SyncFinishedAction(private val presenter: WorkoutDetailPresenter) : Action1<Any> {
    override fun call(category: Any?) = presenter.reload()
}
