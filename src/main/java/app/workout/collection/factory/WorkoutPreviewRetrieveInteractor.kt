package app.workout.collection.factory

import elralor.query.ElraLorRepository

/**
 * Gives the browser lists their stored workouts.
 */
class WorkoutPreviewRetrieveInteractor {
    lateinit var elraLorRepository: ElraLorRepository
}
