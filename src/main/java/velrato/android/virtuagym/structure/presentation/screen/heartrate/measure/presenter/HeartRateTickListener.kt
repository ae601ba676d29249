package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter

import velrato.android.activitycore.structure.domain.model.activity.timer.duration.DurationTimer

/** Shows each second of a session measured by the heart-rate sensor. */
class HeartRateTickListener(val presenter: HeartRateMeasurePresenter) : DurationTimer.TickListener {
    override fun onTick(seconds: Long, calories: Int) {
        presenter.heartRateTimer.samples = presenter.storage.samples
        presenter.onTick(seconds, calories)
    }
}
