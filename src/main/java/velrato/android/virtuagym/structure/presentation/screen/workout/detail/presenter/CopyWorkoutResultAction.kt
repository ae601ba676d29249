package velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter

import app.workout.detail.presenter.ElraLorCallback
import app.workout.privacy.ElraLor
import rx.functions.Action1

/**
 * The copy is stored: the screen says so and opens the copy in its place.
 */
class CopyWorkoutResultAction(private val presenter: WorkoutDetailPresenter) : Action1<ElraLor> {
    override fun call(copy: ElraLor) = ElraLorCallback<ElraLor>(presenter).call(copy)
}
