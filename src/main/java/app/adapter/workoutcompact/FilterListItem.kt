package app.adapter.workoutcompact

import velrato.android.common.structure.data.workout.WorkoutFilter
import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * Closes a workout collection that has more workouts than it shows: opens the search result
 * list with this filter.
 */
class FilterListItem(val workoutFilter: WorkoutFilter) : ListItem {

    override fun getViewType(): Int = 1

    override fun getItemId(): Long = -1
}
