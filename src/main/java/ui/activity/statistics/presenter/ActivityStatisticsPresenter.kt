/*
 * Sums calories, time and distance over diary day activities into a map keyed "kcal", "time" and
 * "distance". Each key starts at zero, so an empty list yields three zeros. An activity's time
 * comes from its sets when it has any, otherwise from its cardio duration, and is rounded to whole
 * minutes before being added. View declares the setters a screen implements to show the totals.
 */
package ui.activity.statistics.presenter

import app.activitydefinition.settype.SetType
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem as DayActivityItem
import app.android.common.structure.presentation.base.BasePresenter
import app.unit.Distance

class ActivityStatisticsPresenter : BasePresenter() {
    lateinit var distanceUnit: app.unit.DistanceUnit
    lateinit var view: View

    fun getActivityStatistics(items: List<DayActivityItem>): HashMap<String, Float> {
        val summary = arrayOf(Pair("kcal", 0f), Pair("time", 0f), Pair("distance", 0f))
        val map = HashMap<String, Float>(3)

        // Seeding every key first keeps the `!!` reads in the loop from failing.
        summary.forEach { map.put(it.first, it.second) }
        items.forEach {
            val kcal = map.get("kcal")!!
            map.put("kcal", kcal + (it.activity.calories.value))
            val time = map.get("time")!!
            var totalSec: Int = 0
            var totalMin: Int = 0
            if (it.activity.sets.isNotEmpty()) {
                it.activity.sets.forEach { set ->
                    // A rep counts as four seconds
                    if (set.type == SetType.REPS) {
                        totalSec += set.amount * 4
                    }
                    if (set.type == SetType.SECONDS)
                        totalSec += set.amount

                    // restPeriod is added to the same seconds pool that is converted to minutes
                    // below.
                    totalMin += set.restPeriod
                }
            } else if (it.activity.cardioDuration.totalSeconds() >= 0) totalSec += it.activity.cardioDuration.totalSeconds()
            // Adding 0.5 before truncating rounds to the nearest minute. Example: 10 reps (40 s)
            // plus restPeriod 60 gives 100 s; 100 / 60 + 0.5 = 2.17, which truncates to 2.
            val totalTime = ((totalSec + totalMin) / 60.0f + 0.5f).toInt()
            map.put("time", time + totalTime)
            val distance = map.get("distance")!!
            // Distance values are added as raw numbers, with no conversion through distanceUnit.
            map.put("distance", distance + it.activity.cardioDistance.value)
        }


        return map
    }

    interface View {
        fun setLoading(isLoading: Boolean)
        fun setTime(time: Int)
        fun setDistance(distance: Distance)
        fun setCalories(kcal: Int)
    }

    companion object
}
