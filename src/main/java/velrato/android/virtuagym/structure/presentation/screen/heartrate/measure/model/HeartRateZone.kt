package velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.model

import velrato.android.virtuagym.pro.zonazero.R

/**
 * The training zones, as percentages of the user's maximum heart rate: below 50 % is rest, then
 * one zone per ten percent up to the maximum.
 */
enum class HeartRateZone(
        val startPercentage: Int,
        val endPercentage: Int,
        val color: Int,
        val nameResId: Int,
        val descriptionResId: Int,
        val rangeResId: Int
) {
    REST(0, 50, 0xFF9E9E9E.toInt(), R.string.heart_rate_zone_rest, R.string.heart_rate_zone_rest_description, R.string.heart_rate_zone_rest_range),
    VERY_LIGHT(50, 60, 0xFF2196F3.toInt(), R.string.heart_rate_zone_very_light, R.string.heart_rate_zone_very_light_description, R.string.heart_rate_zone_very_light_range),
    LIGHT(60, 70, 0xFF4CAF50.toInt(), R.string.heart_rate_zone_light, R.string.heart_rate_zone_light_description, R.string.heart_rate_zone_light_range),
    MODERATE(70, 80, 0xFFFFC107.toInt(), R.string.heart_rate_zone_moderate, R.string.heart_rate_zone_moderate_description, R.string.heart_rate_zone_moderate_range),
    HARD(80, 90, 0xFFFF9800.toInt(), R.string.heart_rate_zone_hard, R.string.heart_rate_zone_hard_description, R.string.heart_rate_zone_hard_range),
    MAXIMUM(90, 100, 0xFFF44336.toInt(), R.string.heart_rate_zone_maximum, R.string.heart_rate_zone_maximum_description, R.string.heart_rate_zone_maximum_range);

    fun getRangeStartBPM(maxHeartRate: Int): Int = maxHeartRate * startPercentage / 100

    fun getRangeEndBPM(maxHeartRate: Int): Int = maxHeartRate * endPercentage / 100

    companion object {
        /** The zone of a percentage of the maximum heart rate; above 100 % stays in the top zone. */
        fun of(percentage: Int): HeartRateZone = values().lastOrNull { percentage >= it.startPercentage } ?: REST
    }
}
