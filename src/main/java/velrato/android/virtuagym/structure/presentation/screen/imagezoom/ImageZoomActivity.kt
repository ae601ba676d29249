/*
 * Full-screen image viewer. onCreate builds its own Picasso instance, turns the intent's image id
 * into a 1280×720 URL, and loads it into bitmapListener, which receives the bitmap. That Picasso
 * instance is shut down in onDestroy.
 */
package velrato.android.virtuagym.structure.presentation.screen.imagezoom

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.imagezoom.ui.ImageZoomBitmapListener
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.activity_image_zoom.*
import uk.co.senab.photoview.PhotoViewAttacher
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import velrato.android.virtuagym.pro.zonazero.R

/**
 * Shows one image of the server ("extra_image_id") full screen; once it is loaded it can be zoomed.
 */
class ImageZoomActivity : AppCompatActivity() {

    /**
     * Exposed to Java code as a plain field, without a getter or setter.
     */
    @JvmField
    var attacher: PhotoViewAttacher? = null

    /** Held here, as Picasso holds its targets weakly. */
    val bitmapListener = ImageZoomBitmapListener(this)

    private var picasso: Picasso? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_zoom)
        // Clears any drawable, so nothing shows until the bitmap arrives.
        zoom_image.setImageDrawable(null)
        // A private instance, so shutting it down in onDestroy leaves no other Picasso instance
        // affected.
        picasso = Picasso.Builder(this).build()
        picasso!!.load(ImageLoader(this).createUrl(intent.getStringExtra("extra_image_id"), ImageSize.IMAGE_1280_720))
            .into(bitmapListener)
    }

    override fun onDestroy() {
        // picasso is null if onCreate never set it, hence the ?. call; clearing the field drops
        // the reference afterwards.
        picasso?.shutdown()
        picasso = null
        super.onDestroy()
    }

    companion object
}
