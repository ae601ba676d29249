package velrato.android.activitycore.structure.domain.model.heartrate

import velrato.android.common.structure.domain.UserDetails
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model.HeartRateZone

/**
 * Places a heart rate against the user's maximum heart rate.
 */
class HeartRateZoneProvider(val userDetails: UserDetails) {

    fun percentageOf(heartRate: Int): Int = heartRate * 100 / userDetails.calculateMaxHeartRate()

    fun zoneOf(heartRate: Int): HeartRateZone = HeartRateZone.of(percentageOf(heartRate))
}
