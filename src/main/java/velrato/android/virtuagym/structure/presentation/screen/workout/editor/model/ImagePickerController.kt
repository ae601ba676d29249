package velrato.android.virtuagym.structure.presentation.screen.workout.editor.model

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.presenter.WorkoutEditorPresenter

/**
 * Picks a cover image with the camera or from the gallery and hands the result on as a bitmap.
 */
class ImagePickerController {

    fun canHandleRequestCode(requestCode: Int) = requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY

    /** The editor's presenter asks; its view, the screen, starts the camera. */
    fun startCamera(presenter: WorkoutEditorPresenter) {
        (presenter.view as Activity).startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    fun startWithGallery(presenter: WorkoutEditorPresenter) {
        (presenter.view as Activity).startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, onPicked: (Bitmap) -> Unit) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        val bitmap = if (requestCode == REQUEST_CAMERA) {
            data.extras?.get("data") as? Bitmap
        } else {
            data.data?.let { uri -> contentResolver?.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        }
        bitmap?.let(onPicked)
    }

    var contentResolver: android.content.ContentResolver? = null

    companion object {
        const val REQUEST_CAMERA = 301
        const val REQUEST_GALLERY = 302
    }
}
