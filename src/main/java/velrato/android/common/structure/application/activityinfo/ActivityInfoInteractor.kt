package velrato.android.common.structure.application.activityinfo

import app.exercise.loader.ExerciseLoader

/**
 * Finds an activity with its definition, for the screens that show one.
 */
class ActivityInfoInteractor(val activityInfoRepository: ExerciseLoader)
