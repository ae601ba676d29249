/*
 * Runs the workout browser's two view states, OVERVIEW and SEARCH_RESULT; the view stores the
 * state and the presenter reads it back through getViewState and setViewState. Search and back
 * switch between the states by showing and hiding the overview, the search result list, the search
 * bar, the menu item and the keyboard. Creating and opening workouts go through the navigator,
 * gated by userDetails. The number of workouts passed to onWorkoutsLoaded limits creation for a
 * user who is not Pro. The shared workoutFilter carries the search query to the result list and is
 * reused each time search is entered again. Every lateinit field must be set before any handler
 * runs.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.presenter

import app.deeplink.ActivityNavigator
import app.unit.Timestamp
import app.workout.list.bus.WorkoutBus
import app.workout.list.view.WorkoutListView
import app.workout.preview.item.WorkoutPreviewListItem
import app.workout.privacy.ElraLor
import elralor.query.ElraLorRepository
import j.a.b.d.b.o.d.PermissionChecker
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.workout.WorkoutFilter
import velrato.android.common.structure.domain.UserDetails
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.model.WorkoutInteractor
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.model.WorkoutViewState
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.overview.view.WorkoutOverviewFragment

/**
 * The workout browser: collections by goal, or the search result list; opens a workout, or the
 * editor for a new one. A Pro workout, or a custom workout beyond the free one, asks a user who
 * is not Pro to upgrade instead.
 */
class WorkoutPresenter {
    lateinit var dataRepository: ElraLorRepository
    lateinit var workoutBus: WorkoutBus
    lateinit var userDetails: UserDetails
    lateinit var analytics: FirebaseAnalyticsInteractor
    lateinit var navigator: ActivityNavigator
    lateinit var workoutInteractor: WorkoutInteractor
    lateinit var permissionChecker: PermissionChecker
    lateinit var view: View

    val subscriptions = CompositeSubscription()
    /**
     * One filter kept across searches: each query edits it in place, and the overview can replace
     * it to show a collection's workouts.
     */
    var workoutFilter = WorkoutFilter()
    /**
     * Empty until onWorkoutsLoaded is called, so until then the free limit does not stop a user
     * who is not Pro from creating a workout.
     */
    private var userWorkouts: List<ElraLor> = emptyList()

    fun onWorkoutsLoaded(workouts: List<ElraLor>) {
        userWorkouts = workouts
    }

    /** Shows what the browser showed before: the search result list, or the collections. */
    fun onResumeData() {
        // Returning to search runs the whole show sequence again; a guest never gets the menu item
        // back.
        if (view.getViewState() == WorkoutViewState.SEARCH_RESULT) {
            onSearchClicked()
        } else if (!userDetails.isGuest) {
            view.showMenuItem()
        }
    }

    fun onResumed() {
        if (view.getViewState() == WorkoutViewState.OVERVIEW) {
            view.showWorkoutOverview()
        }
    }

    fun onSearchClicked() {
        // The state is set first, so later getViewState reads, such as the one in
        // onSearchResultUpdated, already see SEARCH_RESULT.
        view.setViewState(WorkoutViewState.SEARCH_RESULT)
        view.hideMenuItem()
        view.showSearchBar()
        // The result list is created only if it is missing, and it is given the current filter, so
        // a returning search keeps its earlier query.
        view.createSearchResultWorkoutsIfNeeded(workoutFilter)
        view.hideWorkoutOverview()
        view.showWorkoutSearchResult()
    }

    fun onQueryChanged(query: String) {
        // The filter changes even when no result list exists yet, so a list created later starts
        // from this query.
        workoutFilter.searchQuery = query
        view.getWorkoutSearchResult()?.setWorkoutFilter(workoutFilter)
    }

    fun onSearchResultUpdated(event: Any?) {
        // An update that arrives while the overview is showing changes nothing.
        if (view.getViewState() == WorkoutViewState.SEARCH_RESULT) {
            view.hideWorkoutOverview()
        }
    }

    fun onWorkoutScrolled(event: Any?) {
        view.hideKeyboard()
    }

    fun onAddClicked() {
        onCreateWorkoutClicked()
    }

    fun onCreateWorkoutClicked() {
        // With MAX_FREE_CUSTOM_WORKOUTS at 1, a user who is not Pro and has one stored workout
        // gets the upgrade dialog; with zero stored workouts the editor opens.
        if (!userDetails.isPro() && userWorkouts.size >= MAX_FREE_CUSTOM_WORKOUTS) {
            view.showTorviLioToCreateWorkoutDialog()
        } else {
            // Opens the editor with id 0 and the view's selected date as a Timestamp.
            navigator.openWorkoutEditor(0, Timestamp.ofMillis(view.getSelectedDate()), null, null, true)
        }
    }

    fun onWorkoutItemClicked(item: WorkoutPreviewListItem) {
        // Only a Pro workout opened by a user who is not Pro is blocked; any other workout opens
        // for everyone.
        if (item.isPro && !userDetails.isPro()) {
            view.showTorviLioToViewWorkoutDialog()
        } else {
            navigator.openWorkoutDetail(item.localId, Timestamp.ofMillis(view.getSelectedDate()))
        }
    }

    fun onWorkoutItemCreated(localId: Long) {
        // A newly created workout opens directly, without the Pro check.
        navigator.openWorkoutDetail(localId, Timestamp.ofMillis(view.getSelectedDate()))
    }

    /** From the search result list back to the collections; from the collections, closes. */
    fun onBackPressed() {
        // In search, back returns to the overview and gives non-guests their menu item again, as
        // onResumeData does; only from the overview does back close the screen.
        if (view.getViewState() == WorkoutViewState.SEARCH_RESULT) {
            view.setViewState(WorkoutViewState.OVERVIEW)
            view.hideKeyboard()
            view.hideWorkoutSearchResult()
            view.showWorkoutOverview()
            if (!userDetails.isGuest) {
                view.showMenuItem()
            }
        } else {
            view.closeActivity()
        }
    }

    interface View {
        fun showMenuItem()
        fun hideMenuItem()
        fun showSearchBar()
        fun hideKeyboard()
        fun createWorkoutsOverview()
        fun showWorkoutOverview()
        fun hideWorkoutOverview()
        fun createSearchResultWorkoutsIfNeeded(workoutFilter: WorkoutFilter)
        fun showWorkoutSearchResult()
        fun hideWorkoutSearchResult()
        fun showTorviLioToViewWorkoutDialog()
        fun showTorviLioToCreateWorkoutDialog()
        fun getWorkoutSearchResult(): WorkoutListView?
        fun getWorkoutOverview(): WorkoutOverviewFragment?
        fun getSelectedDate(): Long
        fun closeActivity()
        fun getViewState(): WorkoutViewState
        fun setViewState(workoutViewState: WorkoutViewState)
    }

    companion object {
        /** Custom workouts a user who is not Pro may make. */
        const val MAX_FREE_CUSTOM_WORKOUTS = 1
    }
}
