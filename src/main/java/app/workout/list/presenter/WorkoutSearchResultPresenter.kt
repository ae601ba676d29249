/*
 * Presents filtered workout search results on a screen that implements the nested View.
 * onViewCreated must come first, since it stores the view and reads the first filter that every
 * later load uses. onViewCreated and onFilterChanged set the filter and call loadData. loadData
 * pushes the filter's settings to the view, queries the repository, maps the results to preview
 * items in the background, and renders them on the main thread. Pending work lives in one
 * subscription group that onPause clears.
 */
package app.workout.list.presenter

import app.workout.preview.item.WorkoutPreviewListItem
import app.android.common.structure.presentation.base.ScreenPresenter
import velrato.android.common.structure.data.workout.WorkoutFilter
import app.model.difficulty.Difficulty
import app.velrato.goal.filter.Goal
import app.deeplink.ActivityNavigator as Navigator
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeObservableOnSuccess
import app.ui.view.subscribeOnSuccess
import app.workout.collection.factory.WorkoutPreviewMapper
import app.workout.collection.factory.WorkoutPreviewRetrieveInteractor
import app.workout.list.bus.WorkoutBus
import rx.Observable
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit

class WorkoutSearchResultPresenter : ScreenPresenter() {

    lateinit var interactor: WorkoutPreviewRetrieveInteractor
    lateinit var workoutBus: WorkoutBus
    lateinit var navigator: Navigator

    /**
     * Holds the load and the delayed report; clear() unsubscribes them but leaves the group usable
     * for later adds.
     */
    private val subscriptions = CompositeSubscription()

    lateinit var view: View

    /**
     * The hint flag is stored on this filter object, so a replaced filter object carries its own
     * flag.
     */
    lateinit var workoutFilter: WorkoutFilter

    /** Shows the results of the view's filter. */
    fun onViewCreated(view: View) {
        this.view = view
        workoutFilter = view.getWorkoutFilter()
        loadData()
    }

    /** Shows the results of a changed filter. */
    fun onFilterChanged(workoutFilter: WorkoutFilter) {
        // Relies on onViewCreated having set the view; otherwise the lateinit view access in
        // loadData throws.
        this.workoutFilter = workoutFilter
        loadData()
    }

    /**
     * Cancels a load or timer still in flight, so no result reaches a paused view.
     */
    fun onPause() {
        subscriptions.clear()
    }

    private fun loadData() {
        with(view) {
            setSortOption(workoutFilter.isSortAscending, workoutFilter.sortOption)
            // Only the first goal is shown; null goals or an empty list give no goal.
            setGoal(workoutFilter.goals?.firstOrNull())
            setCategory(workoutFilter.difficulty)
            setTags(workoutFilter.tags)

            resetFilters()
            subscriptions.add(interactor.elraLorRepository.findFilteredWorkouts(workoutFilter, null)
                .map(WorkoutPreviewMapper(interactor))
                .runOnBackgroundReturnOnMain()
                .subscribeOnSuccess { newWorkoutList ->
                    if (!newWorkoutList.isEmpty()) {
                        showLoading()
                        hideLoading()
                        // Shows the hint only for the first non-empty result of this filter
                        // object, then sets the flag to suppress it.
                        if (!workoutFilter.hasShownFirstResultsHint) {
                            workoutFilter.hasShownFirstResultsHint = true
                            showFirstResultsHint()
                        }

                        // Clearing first replaces the list instead of appending to the previous
                        // results.
                        clearWorkouts()
                        showWorkouts(newWorkoutList)
                    } else {
                        // With any filter set, nothing matched the filter rather than there being no workouts
                        if (!workoutFilter.searchQuery.isNullOrEmpty() ||
                            workoutFilter.goals != null ||
                            workoutFilter.difficulty != null ||
                            workoutFilter.tags.isNotEmpty() ||
                            workoutFilter.isSortAscending
                        ) {
                            // An ascending sort alone counts as a filter, so a default filter with
                            // ascending sort and no results lands here, not in the empty state.
                            showNoFilterResults()
                        } else {
                            showEmptyState()
                        }
                        hideLoading()
                        hideScrollToTop()
                    }

                    // The report timer is added to the same group, so pausing within the 200 ms
                    // delay cancels it before it fires.
                    if (!isViewPaused()) {
                        // Reports the loaded workouts after a short delay
                        subscriptions.add(Observable.timer(200L, TimeUnit.MILLISECONDS).take(1).runOnBackgroundReturnOnMain().subscribeObservableOnSuccess(WorkoutsLoadedAction(this@WorkoutSearchResultPresenter)))
                        setLoadMoreEnabled(true)
                    }
                    // Runs in both branches, so an empty result shows a count of 0.
                    showWorkoutCount(newWorkoutList.size)
                })
        }
    }

    interface View {
        fun getWorkoutFilter(): WorkoutFilter
        fun setSortOption(isSortAscending: Boolean, sortOption: Int)
        fun setGoal(workoutGoal: Goal?)
        fun setCategory(category: Difficulty?)
        fun setTags(tags: Set<String>)

        fun clearWorkouts()
        fun hideLoadMore()
        fun hideScrollToTop()
        fun isViewPaused(): Boolean
        fun resetFilters()
        fun setLoadMoreEnabled(canLoadMore: Boolean)
        fun showEmptyState()
        fun showFirstResultsHint()
        fun showNoFilterResults()
        fun showWorkoutCount(size: Int)
        fun showWorkouts(items: List<WorkoutPreviewListItem>)
        fun showLoading()
        fun hideLoading()
    }

    companion object
}
