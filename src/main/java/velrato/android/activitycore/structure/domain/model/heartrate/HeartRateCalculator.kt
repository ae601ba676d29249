/*
 * Turns heart-rate samples and a duration into whole calories: the mean rate, weight, age and
 * gender give kilojoules per minute, which is then scaled to the time given.
 */
package velrato.android.activitycore.structure.domain.model.heartrate

import app.activitydefinition.model.Gender
import app.heartrate.session.HeartRateSample
import app.unit.Timestamp
import velrato.android.common.structure.domain.UserDetails

/**
 * Calories burned from the average heart rate over a time, the user's weight, age and gender
 * (the formula of Keytel et al., 2005).
 */
class HeartRateCalculator {

    fun calculateCalories(samples: List<HeartRateSample>, seconds: Long, userDetails: UserDetails): Int {
        // An empty list has no mean, so it gives 0 calories.
        if (samples.isEmpty()) {
            return 0
        }
        val heartRate = samples.sumOf { it.heartRate }.toDouble() / samples.size
        val weight = userDetails.getWeight().getValue().toDouble()
        val age = ageOf(userDetails.getBirthday()).toDouble()
        val kilojoulesPerMinute = if (userDetails.getGender() == Gender.FEMALE) {
            -20.4022 + 0.4472 * heartRate - 0.1263 * weight + 0.074 * age
        } else {
            -55.0969 + 0.6309 * heartRate + 0.1988 * weight + 0.2017 * age
        }
        // Kilojoules become kilocalories, minutes become the given seconds, a negative rate gives
        // 0, and the result is truncated. E.g. a man of 80 kg, aged 30, at 120 bpm: 42.57 kJ/min,
        // 10.17 kcal/min, and 600 s gives 101.
        return Math.max(0.0, kilojoulesPerMinute / 4.184 * seconds / 60.0).toInt()
    }

    companion object {
        fun ageOf(birthday: Timestamp): Int =
                ((Timestamp.now().getMillis() - birthday.getMillis()) / (365.25 * 24 * 3600 * 1000)).toInt()
    }
}
