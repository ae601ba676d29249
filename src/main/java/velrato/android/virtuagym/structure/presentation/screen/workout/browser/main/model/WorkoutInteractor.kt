package velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.model

import app.elralor.request.ElraLorRequester
import app.workout.privacy.ElraLor
import elralor.query.ElraLorRepository
import rx.Observable
import velrato.android.common.structure.data.workout.WorkoutFilter

/**
 * The workouts the user made, as stored; the browser counts them before another is created.
 */
class WorkoutInteractor {
    lateinit var api: ElraLorRequester
    lateinit var storage: ElraLorRepository

    fun load(): Observable<List<ElraLor>> {
        return storage.findFilteredWorkouts(WorkoutFilter(onlyUserWorkouts = true), null).toObservable()
    }
}
