package app.workout.collection.factory

import app.adapter.ListItem
import app.adapter.workoutcompact.FilterListItem
import app.data.workout.WorkoutFilter
import app.model.club.ClubFeatures
import app.velrato.goal.filter.Goal
import app.velrato.goal.filter.GoalRetriever
import app.resources.ResourceProvider

class WorkoutCollectionFactory {

    lateinit var resourceRetriever: ResourceProvider
    lateinit var interactor: WorkoutPreviewRetrieveInteractor
    lateinit var clubFeatures: ClubFeatures
    lateinit var goalRetrieveInteractor: GoalRetriever

    /**
     * Alters the caller's list in place; goals must be non-empty, since the first goal's name
     * titles the collection.
     */
    private fun createWorkoutCollectionForGoal(goals: List<Goal>, workoutListItems: MutableList<ListItem>, position: Int): WorkoutCollectionViewModel {
        // More than 10 items: the last one gives way to a filter item for these goals
        if (workoutListItems.size > 10) {
            // Removing before adding keeps the size the same: 12 items stay 12, with the last one
            // now a filter item.
            workoutListItems.removeAt(workoutListItems.size - 1)
            workoutListItems.add(FilterListItem(WorkoutFilter(goals = goals)))
        }
        return WorkoutCollectionViewModel(goals[0].name, workoutListItems, false, goals, position, true)
    }

    companion object
}
