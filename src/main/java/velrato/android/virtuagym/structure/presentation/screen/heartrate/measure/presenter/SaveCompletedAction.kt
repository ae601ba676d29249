package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter

import rx.functions.Action0

/** Closes the screen once the session is saved. */
class SaveCompletedAction(val presenter: HeartRateMeasurePresenter) : Action0 {
    override fun call() = presenter.view.finishScreen()
}
