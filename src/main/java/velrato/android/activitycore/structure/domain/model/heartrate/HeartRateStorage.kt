package velrato.android.activitycore.structure.domain.model.heartrate

import app.heartrate.session.HeartRateSample
import rx.subjects.BehaviorSubject

/**
 * The heart rates of the running session, kept for the app's lifetime so that they outlive the
 * measure screen; the screen's pages follow [heartRates].
 */
class HeartRateStorage {
    val samples = ArrayList<HeartRateSample>()
    var heartRates: BehaviorSubject<Int> = BehaviorSubject.create()

    fun add(sample: HeartRateSample) {
        samples.add(sample)
        heartRates.onNext(sample.heartRate)
    }

    /** No session is stored: nothing measured is kept, so a new session's pages start blank. */
    fun onNoData() {
        samples.clear()
        heartRates = BehaviorSubject.create()
    }
}
