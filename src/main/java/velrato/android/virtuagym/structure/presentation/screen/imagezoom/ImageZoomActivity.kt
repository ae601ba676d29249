package velrato.android.virtuagym.structure.presentation.screen.imagezoom

import androidx.appcompat.app.AppCompatActivity

/**
 * The image zoom screen; the first commit names it only as a navigation target.
 */
class ImageZoomActivity : AppCompatActivity() {
    companion object
}
