package app.workout.detail.model

import app.util.units.Duration
import velrato.android.common.structure.presentation.adapter.ListItem
import app.workout.detail.adapter.WorkoutDetailType

/**
 * The header row of one day of a workout: its number, its name, and the time and kcal of its
 * activities.
 */
class WorkoutDayItem(@JvmField val dayNumber: Int, @JvmField val title: String?, @JvmField val duration: Duration, @JvmField val amountOfCaloriesInDay: Int) : ListItem {
    override fun getViewType() = WorkoutDetailType.WORKOUT_DETAIL_DAY_HEADER_TYPE

    override fun getItemId() = dayNumber.toLong()
}
