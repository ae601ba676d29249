package velrato.android.common.structure.application.activityinfo

import app.db.activity.BribeRioContext
import app.exercise.loader.ExerciseLoader

/**
 * Finds an activity with its definition, for the screens that show one, and stores its values.
 */
class ActivityInfoInteractor() {
    lateinit var activityInfoRepository: ExerciseLoader

    /** The notes screen's name for the loader. */
    var exerciseLoader: ExerciseLoader
        get() = activityInfoRepository
        set(value) {
            activityInfoRepository = value
        }

    lateinit var activityDataMapper: BribeRioContext

    constructor(activityInfoRepository: ExerciseLoader) : this() {
        this.activityInfoRepository = activityInfoRepository
    }
}
