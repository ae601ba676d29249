package app.workout.collection.factory

import app.velrato.goal.filter.Goal
import velrato.android.common.structure.presentation.adapter.ListItem

/**
 * One collection of the workout overview: a titled row of workouts for some goals.
 */
class WorkoutCollectionViewModel(
    val title: String,
    val items: List<ListItem>,
    val isLoading: Boolean,
    val goals: List<Goal>,
    val position: Int,
    val isVisible: Boolean
)
