/*
 * Builds the collection factory from the app component in onViewCreated. On each resume it loads
 * the collections in the background and sets a new WorkoutCollectionAdapter on the main thread.
 * Pausing clears the load, so no result arrives while the screen is paused. The create button
 * posts to the shared WorkoutBus instead of calling the presenter, while show-all reaches into the
 * hosting WorkoutActivity's presenter, so this fragment must be hosted by a WorkoutActivity.
 */
package velrato.android.virtuagym.structure.presentation.screen.workout.browser.overview.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.cardio.data.ComponentProvider
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.subscribeOnSuccess
import app.workout.collection.factory.WorkoutCollectionFactory
import app.workout.collection.factory.WorkoutCollectionViewModel
import app.workout.collection.factory.WorkoutPreviewRetrieveInteractor
import app.workout.list.bus.WorkoutBus
import kotlinx.android.synthetic.main.fragment_workout_overview.*
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.data.workout.WorkoutFilter
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.view.WorkoutActivity

/**
 * The workout collections by goal, read from the stored workouts each time the screen shows; a
 * collection with more workouts than it shows opens the search result list for its goals.
 */
class WorkoutOverviewFragment : Fragment() {

    /**
     * Set in onViewCreated; onResume uses it, and the fragment lifecycle runs onResume later.
     */
    lateinit var collectionFactory: WorkoutCollectionFactory
    private val subscriptions = CompositeSubscription()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workout_overview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = ComponentProvider.getComponent(this) as AppComponent
        collectionFactory = WorkoutCollectionFactory().apply {
            resourceRetriever = component.applicationComponent.resourceProvider()
            interactor = WorkoutPreviewRetrieveInteractor().apply { elraLorRepository = component.elraLorRepository() }
            clubFeatures = component.clubFeatures()
            goalRetrieveInteractor = component.goalRetriever()
        }
        collection_list.layoutManager = LinearLayoutManager(requireContext())
        // Posts to WorkoutBus, and whatever subscribes to it handles the creation.
        button_create_workout.setOnClickListener { WorkoutBus.sOnCreateWorkoutClicked.onNext(Unit) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the collections are read again from the stored workouts each
        // time the screen shows.
        subscriptions.add(collectionFactory.createCollections().runOnBackgroundReturnOnMain().subscribeOnSuccess { showCollections(it) })
    }

    override fun onPause() {
        super.onPause()
        // A load still running at pause is dropped, and the next resume starts a new one.
        subscriptions.clear()
    }

    fun showCollections(collections: List<WorkoutCollectionViewModel>) {
        // A new adapter each time, which replaces the whole list.
        collection_list.adapter = WorkoutCollectionAdapter(collections) { filter -> showAll(filter) }
    }

    private fun showAll(filter: WorkoutFilter) {
        // The cast fails if the host is not a WorkoutActivity.
        val presenter = (requireActivity() as WorkoutActivity).presenter
        // The collection's filter replaces the presenter's filter, so later queries edit it
        // instead of the earlier search.
        presenter.workoutFilter = filter
        // An existing result list gets the filter directly, because onSearchClicked creates a list
        // only when one is missing.
        presenter.view.getWorkoutSearchResult()?.setWorkoutFilter(filter)
        presenter.onSearchClicked()
    }
}
