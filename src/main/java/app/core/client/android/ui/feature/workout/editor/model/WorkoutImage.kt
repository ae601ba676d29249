package app.core.client.android.ui.feature.workout.editor.model

import android.graphics.Bitmap

/**
 * A cover image the workout can have: the one it has on the server (its name), or one the user
 * picked (its bitmap, uploaded when the workout is saved; [changed] once a later pick replaced it).
 */
class WorkoutImage(@JvmField val id: Int, val imageName: String?, @JvmField var bitmap: Bitmap?, @JvmField var changed: Boolean) {
    var isSelected = false

    val isUploaded: Boolean
        get() = bitmap == null
}
