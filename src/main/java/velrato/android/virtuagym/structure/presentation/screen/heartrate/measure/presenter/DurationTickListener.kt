package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.presenter

import velrato.android.activitycore.structure.domain.model.activity.timer.duration.DurationTimer

/** Shows each second of a session without heart-rate sensor. */
class DurationTickListener(val presenter: HeartRateMeasurePresenter) : DurationTimer.TickListener {
    override fun onTick(seconds: Long, calories: Int) = presenter.onTick(seconds, calories)
}
