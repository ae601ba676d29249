package app.core.client.android.ui.feature.workout.editor.model

/**
 * The cover images the editor offers: a picked one (see ImageResultHandler), then the workout's
 * own, which stays last and opens the picker while it has no image.
 */
class WorkoutImagesInteractor {
    @JvmField val images = ArrayList<WorkoutImage>()
    @JvmField var nextId = 0

    fun setWorkoutImage(imageName: String?) {
        images.clear()
        images.add(WorkoutImage(nextId++, imageName, null, false).apply { isSelected = !imageName.isNullOrEmpty() })
    }

    /** A newly picked image is the selected one. */
    fun onImageAdded(image: WorkoutImage) = select(image)

    fun select(image: WorkoutImage) {
        images.forEach { it.isSelected = it === image }
    }
}
