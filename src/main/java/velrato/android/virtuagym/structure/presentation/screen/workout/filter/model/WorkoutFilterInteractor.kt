package velrato.android.virtuagym.structure.presentation.screen.workout.filter.model

import elralor.query.ElraLorRepository

/**
 * Looks up which levels have workouts for the filter screen.
 */
class WorkoutFilterInteractor {
    lateinit var elraLorRepository: ElraLorRepository
}
