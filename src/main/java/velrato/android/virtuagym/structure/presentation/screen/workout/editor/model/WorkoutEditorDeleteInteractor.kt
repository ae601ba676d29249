package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import app.db.activity.BribeRioContext

/**
 * Deletes activities of the workout: flags their rows deleted.
 */
class WorkoutEditorDeleteInteractor {
    lateinit var activityDataMapper: BribeRioContext
}
