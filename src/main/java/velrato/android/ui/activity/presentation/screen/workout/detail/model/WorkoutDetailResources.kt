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

    /** A timed activity shows its time, any other its sets and repetitions. */
    fun activityInfo(activity: Activity2): String {
        val duration = activity.duration
        if (duration != null && duration.totalSeconds() > 0) {
            return durationFormatter.format(duration, DurationFormatter.DurationFormat.SHORT, TimeUnit.SECONDS)
        }
        val sets = Math.max(1, activity.setEntries?.size ?: 0)
        return resourceRetriever.getResources().getString(R.string.workout_detail_sets_repetitions, sets, activity.repetitions)
    }
}
