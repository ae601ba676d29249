package velrato.android.ui.activity.presentation.screen.workout.detail.model

import app.activity.mapper.Activity2
import app.resources.ResourceProvider
import app.util.units.DurationFormatter
import java.util.concurrent.TimeUnit
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The texts of the workout detail rows.
 */
class WorkoutDetailResources {
    lateinit var resourceRetriever: ResourceProvider
    lateinit var durationFormatter: DurationFormatter

    /** A timed activity shows its time, any other its sets and their reps (one number when all sets have it). */
    fun activityInfo(activity: Activity2): String {
        val duration = activity.duration
        if (duration != null && duration.totalSeconds() > 0) {
            return durationFormatter.format(duration, DurationFormatter.DurationFormat.SHORT, TimeUnit.SECONDS)
        }
        val amounts = activity.setEntries?.map { it.amount } ?: emptyList()
        val reps = if (amounts.isEmpty()) activity.repetitions.toString() else if (amounts.toSet().size == 1) amounts[0].toString() else amounts.joinToString("/")
        return resourceRetriever.getResources().getString(R.string.workout_detail_sets_repetitions, Math.max(1, amounts.size), reps)
    }
}
