package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import android.graphics.Bitmap

/**
 * A cover image the workout can have: the one it has on the server (its name), or one the user
 * picked (its bitmap, uploaded when the workout is saved).
 */
class WorkoutEditorImageItem(val imageName: String?, val bitmap: Bitmap?, var isSelected: Boolean) {
    val isUploaded: Boolean
        get() = bitmap == null
}
