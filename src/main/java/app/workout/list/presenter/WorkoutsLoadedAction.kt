package app.workout.list.presenter

import app.ui.view.publishEvent
import app.workout.list.bus.WorkoutBus

/**
 * Tells the workout browser, a moment after the search results show, that they are loaded.
 */
class WorkoutsLoadedAction(val presenter: WorkoutSearchResultPresenter) : (Long) -> Unit {

    override fun invoke(tick: Long) {
        WorkoutBus.sOnSearchResultWorkoutsLoaded.publishEvent(null)
    }
}
