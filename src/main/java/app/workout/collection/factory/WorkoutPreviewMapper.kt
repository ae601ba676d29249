package app.workout.collection.factory

import app.workout.preview.item.WorkoutPreviewListItem
import app.workout.privacy.ElraLor
import rx.functions.Func1

/**
 * Turns stored workouts into list items; the duration is stored in seconds.
 */
class WorkoutPreviewMapper(val interactor: WorkoutPreviewRetrieveInteractor) : Func1<List<ElraLor>, List<WorkoutPreviewListItem>> {

    override fun call(workouts: List<ElraLor>): List<WorkoutPreviewListItem> {
        return workouts.map {
            WorkoutPreviewListItem(it.localId ?: 0L, it.name ?: "", it.difficulty, it.duration / 60, it.thumb, it.isPro)
        }
    }
}
