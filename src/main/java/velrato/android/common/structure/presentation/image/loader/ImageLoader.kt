package velrato.android.common.structure.presentation.image.loader

import android.content.Context
import android.widget.ImageView
import app.network.NetworkSettings
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

/**
 * Loads the server's images (by image id, or a full URL) into image views.
 */
class ImageLoader(private val context: Context) {

    /**
     * The URL of the image in the given size: "<api base>thumb/<w>x<h>/<id>", or the URL itself;
     * null when there is no image.
     */
    fun createUrl(imageId: String?, size: ImageSize): String? {
        if (imageId.isNullOrEmpty()) {
            return null
        }
        if (imageId.startsWith("http://") || imageId.startsWith("https://")) {
            return NetworkSettings.resolve(imageId)
        }
        return NetworkSettings.apiBaseUrl() + "thumb/" + size.path + "/" + imageId
    }

    /** Loads an image by its full URL. */
    fun load(url: String): Request {
        return Request(picasso().load(NetworkSettings.resolve(url)))
    }

    private fun picasso(): Picasso = shared ?: synchronized(ImageLoader::class.java) {
        shared ?: Picasso.Builder(context.applicationContext).build().also { shared = it }
    }

    private companion object {
        @Volatile
        private var shared: Picasso? = null
    }

    fun load(imageId: String?, size: ImageSize): Request {
        return Request(picasso().load(createUrl(imageId, size)))
    }

    /** Shows the fallback image while loading and when there is no image. */
    fun load(imageId: String?, size: ImageSize, fallbackResId: Int): Request {
        return load(imageId, size).placeholder(fallbackResId)
    }

    fun loadImage(imageId: String?, size: ImageSize): Request = load(imageId, size)

    /** One image load; set the options, then [into]. */
    class Request(private val creator: RequestCreator) {
        /** Fills the view, cutting off what sticks out. */
        fun crop(): Request {
            creator.fit().centerCrop()
            return this
        }

        /** The same as [crop], as callers that name the scaling ask for it. */
        fun centerCrop(): Request = crop()

        fun circleCrop(): Request = crop()

        fun placeholder(resId: Int): Request {
            creator.placeholder(resId)
            return this
        }

        /** Scales the image to the size of the two dimension resources. */
        fun setSize(widthResId: Int, heightResId: Int): Request {
            creator.resizeDimen(widthResId, heightResId).centerCrop()
            return this
        }

        fun setPlaceholder(resId: Int): Request = placeholder(resId)

        fun setPlaceholderDimension(widthResId: Int, heightResId: Int): Request {
            creator.resizeDimen(widthResId, heightResId)
            return this
        }

        fun setFailImage(resId: Int): Request {
            creator.error(resId)
            return this
        }

        /** Scales the image to the view's size. */
        fun fit(): Request {
            creator.fit()
            return this
        }

        /** A recycled view's older load needs no clearing: Picasso drops it when this one goes into the view. */
        fun clear(): Request = this

        /** The request ready to go into a view: the options set so far stay as they are. */
        fun prepare(): Request = this

        fun into(imageView: ImageView) {
            creator.into(imageView)
        }

        fun loadInto(imageView: ImageView) = into(imageView)
    }
}
