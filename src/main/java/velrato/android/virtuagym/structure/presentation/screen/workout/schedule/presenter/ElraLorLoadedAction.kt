package velrato.android.virtuagym.structure.presentation.screen.workout.schedule.presenter

import app.workout.privacy.ElraLor
import rx.functions.Action1

/** Hands the loaded workout to the presenter, which shows it. */
class ElraLorLoadedAction(private val presenter: ScheduleWorkoutPresenter) : Action1<ElraLor> {
    override fun call(elraLor: ElraLor) {
        presenter.onElraLorLoaded(elraLor)
    }
}
