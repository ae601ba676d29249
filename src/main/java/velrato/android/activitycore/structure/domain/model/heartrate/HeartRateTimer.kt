package velrato.android.activitycore.structure.domain.model.heartrate

import app.heartrate.session.HeartRateSample
import velrato.android.activitycore.structure.domain.model.activity.timer.duration.DurationTimer

/**
 * The session timer while a heart-rate sensor measures: the calories follow the measured heart
 * rates.
 */
class HeartRateTimer : DurationTimer() {
    lateinit var heartRateCalculator: HeartRateCalculator
    var samples: List<HeartRateSample> = emptyList()

    override fun calories(): Int = heartRateCalculator.calculateCalories(samples, elapsedSeconds(), userDetails)
}
