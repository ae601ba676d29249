/*
 * Shows the workout browser's search results, acting as the view that the search result presenter
 * drives. onViewCreated builds the presenter and hands it its interactor, bus and navigator by
 * hand before starting it. The current filter lives in the fragment arguments, where the presenter
 * reads it back through getWorkoutFilter. The goal, level and tags setters only store values, and
 * resetFilters turns them into the summary text. The list, empty state, count and loading views
 * change only when the presenter calls in.
 */
package app.workout.list.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.cardio.data.ComponentProvider
import app.model.difficulty.Difficulty
import app.ui.view.gone
import app.ui.view.show
import app.velrato.goal.filter.Goal
import app.workout.collection.factory.WorkoutPreviewRetrieveInteractor
import app.workout.list.bus.WorkoutBus
import app.workout.list.presenter.WorkoutSearchResultPresenter
import app.workout.preview.item.WorkoutPreviewListItem
import kotlinx.android.synthetic.main.fragment_workout_search_result.*
import velrato.android.common.structure.data.workout.WorkoutFilter
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The search result list of the workout browser: the workouts that match the filter, their
 * count, what the filter narrows by, and a button that opens the filter screen.
 */
class WorkoutListView : Fragment(), WorkoutSearchResultPresenter.View {

    /**
     * Created in onViewCreated. Touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: WorkoutSearchResultPresenter
    private val adapter = WorkoutPreviewAdapter()
    private var goalName: String? = null
    private var levelName: String? = null
    private var tags: Set<String> = emptySet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workout_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The component comes from this fragment and must be an ActivityComponent, or the cast
        // throws.
        val component = ComponentProvider.getComponent(this) as ActivityComponent
        presenter = WorkoutSearchResultPresenter()
        presenter.interactor = WorkoutPreviewRetrieveInteractor().apply { elraLorRepository = component.elraLorRepository() }
        presenter.workoutBus = WorkoutBus()
        presenter.navigator = component.provideActivityNavigator()
        workout_list.layoutManager = LinearLayoutManager(requireContext())
        workout_list.adapter = adapter
        workout_list.addOnScrollListener(WorkoutListScrollListener(this))
        button_filter.setOnClickListener(WorkoutFilterClickListener(this))
        // Called last, so the presenter finds its fields, the adapter and the listeners already in
        // place.
        presenter.onViewCreated(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    /** Shows the results of a changed filter: new search text, or what the filter screen set. */
    fun setWorkoutFilter(workoutFilter: WorkoutFilter) {
        // Stored in the arguments Bundle, which the fragment keeps across recreation. An existing
        // Bundle is reused, so other arguments survive.
        arguments = (arguments ?: Bundle()).apply { putSerializable(EXTRA_WORKOUT_FILTER, workoutFilter) }
        // Without a view the presenter does not exist yet, so the filter only waits in the
        // arguments for onViewCreated.
        if (view != null) {
            presenter.onFilterChanged(workoutFilter)
        }
    }

    override fun getWorkoutFilter(): WorkoutFilter {
        // Precondition: setWorkoutFilter has run. Otherwise requireArguments throws, or the null
        // from getSerializable fails the cast.
        return requireArguments().getSerializable(EXTRA_WORKOUT_FILTER) as WorkoutFilter
    }

    // The results come in the workouts' stored order; the list offers no other sorting.
    override fun setSortOption(isSortAscending: Boolean, sortOption: Int) {
    }

    override fun setGoal(workoutGoal: Goal?) {
        goalName = workoutGoal?.name
    }

    override fun setCategory(category: Difficulty?) {
        // Stores the level's display text, not the Difficulty itself.
        levelName = category?.let { getString(it.titleResId) }
    }

    override fun setTags(tags: Set<String>) {
        this.tags = tags
    }

    override fun resetFilters() {
        // The goal comes first, then the level, then the tags in set order, with nulls dropped.
        // For example, a goal "Strength", no level and tags {"home"} give "Strength, home". With
        // no parts at all, the none text is shown instead.
        val parts = listOfNotNull(goalName, levelName) + tags
        filter_summary.text = if (parts.isEmpty()) getString(R.string.workout_filter_none) else parts.joinToString(", ")
    }

    override fun clearWorkouts() {
        // Empties the list without showing the empty state.
        adapter.submitList(emptyList<WorkoutPreviewListItem>())
    }

    // The list shows all results at once, so there is no more to load.
    override fun hideLoadMore() {
    }

    override fun hideScrollToTop() {
        workout_list.scrollToPosition(0)
    }

    /**
     * Anything short of resumed counts as paused, including the time after onPause and before
     * onResume.
     */
    override fun isViewPaused(): Boolean = !isResumed

    override fun setLoadMoreEnabled(canLoadMore: Boolean) {
    }

    override fun showEmptyState() {
        // The empty and no-filter-results states share one view and differ only in text, and both
        // hide the list.
        empty_state.setText(R.string.workout_search_empty)
        empty_state.show()
        workout_list.gone()
    }

    override fun showFirstResultsHint() {
        first_results_hint.show()
    }

    override fun showNoFilterResults() {
        empty_state.setText(R.string.workout_search_no_filter_results)
        empty_state.show()
        workout_list.gone()
    }

    override fun showWorkoutCount(size: Int) {
        // size is passed twice: once to pick the plural form, once as the format argument.
        workout_count.text = resources.getQuantityString(R.plurals.workout_count, size, size)
    }

    /**
     * Undoes either empty state before handing the items to the adapter.
     */
    override fun showWorkouts(items: List<WorkoutPreviewListItem>) {
        empty_state.gone()
        workout_list.show()
        adapter.submitList(items)
    }

    override fun showLoading() {
        loading.show()
    }

    override fun hideLoading() {
        loading.gone()
    }

    companion object {
        const val EXTRA_WORKOUT_FILTER = "extra_workout_filter"
    }
}
