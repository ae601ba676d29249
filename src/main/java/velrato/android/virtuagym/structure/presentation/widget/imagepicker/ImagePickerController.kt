package velrato.android.virtuagym.structure.presentation.widget.imagepicker

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore

/**
 * Picks an image with the camera or from the gallery and hands it to its listener as a bitmap.
 */
class ImagePickerController(private val contentResolver: ContentResolver) {

    /** The screen that starts the camera or the gallery. */
    interface ActivityStarter {
        fun startActivityForResult(intent: Intent, requestCode: Int)
    }

    interface Listener {
        fun onImagePicked(bitmap: Bitmap)
        fun onImagePickFailed()
    }

    fun startCamera(starter: ActivityStarter) {
        starter.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    fun startGallery(starter: ActivityStarter) {
        starter.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY)
    }

    fun handles(requestCode: Int) = requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, listener: Listener) {
        val bitmap = if (resultCode != Activity.RESULT_OK || data == null) {
            null
        } else if (requestCode == REQUEST_CAMERA) {
            data.extras?.get("data") as? Bitmap
        } else {
            data.data?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }
        }
        if (bitmap != null) listener.onImagePicked(bitmap) else listener.onImagePickFailed()
    }

    companion object {
        const val REQUEST_CAMERA = 401
        const val REQUEST_GALLERY = 402
    }
}
