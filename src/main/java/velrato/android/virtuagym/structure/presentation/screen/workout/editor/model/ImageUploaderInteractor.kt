package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import android.graphics.Bitmap
import rx.Single

/**
 * Uploads a picked cover image and gives its name on the server. The first commit holds no image
 * upload API, so every upload fails and the editor saves the workout with its earlier image.
 */
class ImageUploaderInteractor {
    fun upload(bitmap: Bitmap): Single<String> = Single.error(UnsupportedOperationException("no image upload API"))
}
