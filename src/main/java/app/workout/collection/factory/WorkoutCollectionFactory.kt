package app.workout.collection.factory

import velrato.android.common.structure.presentation.adapter.ListItem
import app.adapter.workoutcompact.FilterListItem
import velrato.android.common.structure.data.workout.WorkoutFilter
import velrato.android.common.structure.domain.model.club.ClubFeatures
import app.velrato.goal.filter.Goal
import app.velrato.goal.filter.GoalRetriever
import app.resources.ResourceProvider
import rx.Single

class WorkoutCollectionFactory {

    lateinit var resourceRetriever: ResourceProvider
    lateinit var interactor: WorkoutPreviewRetrieveInteractor
    lateinit var clubFeatures: ClubFeatures
    lateinit var goalRetrieveInteractor: GoalRetriever

    /**
     * One collection per goal, in the goals' order, each with up to 11 of the stored workouts
     * for that goal; goals without workouts get none.
     */
    fun createCollections(): Single<List<WorkoutCollectionViewModel>> {
        return goalRetrieveInteractor.getGoals().map { goals ->
            goals.mapIndexedNotNull { position, goal ->
                val filter = WorkoutFilter(goals = listOf(goal))
                val workouts = interactor.elraLorRepository.findFilteredWorkouts(filter, 11).toBlocking().value()
                val items: MutableList<ListItem> = WorkoutPreviewMapper(interactor).call(workouts).toMutableList()
                if (items.isEmpty()) null else createWorkoutCollectionForGoal(listOf(goal), items, position)
            }
        }
    }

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
