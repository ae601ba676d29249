package velrato.android.virtuagym.structure.presentation.screen.heartrate.session.model

import app.heartrate.session.HeartRateJsonConverter
import app.heartrate.session.HeartRateSample

/**
 * Turns a session's heart rates into the JSON that is stored and uploaded.
 */
class HeartRateAnalyzer {
    lateinit var jsonConverter: HeartRateJsonConverter

    fun toJson(samples: List<HeartRateSample>): String = jsonConverter.serialize(samples)
}
