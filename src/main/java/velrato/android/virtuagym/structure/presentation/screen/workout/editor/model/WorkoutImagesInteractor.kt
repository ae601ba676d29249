package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import android.graphics.Bitmap

/**
 * The cover images the editor offers: the workout's own, then one the user picked.
 */
class WorkoutImagesInteractor {
    val images = ArrayList<WorkoutEditorImageItem>()

    fun setWorkoutImage(imageName: String?) {
        images.clear()
        images.add(WorkoutEditorImageItem(imageName, null, !imageName.isNullOrEmpty()))
    }

    /** The picked image replaces an earlier pick and is selected. */
    fun addPickedImage(bitmap: Bitmap) {
        images.removeAll { it.bitmap != null }
        images.forEach { it.isSelected = false }
        images.add(WorkoutEditorImageItem(null, bitmap, true))
    }

    fun select(image: WorkoutEditorImageItem) {
        images.forEach { it.isSelected = it === image }
    }
}
