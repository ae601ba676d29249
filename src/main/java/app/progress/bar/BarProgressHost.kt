package app.progress.bar

import android.view.View

/**
 * A view that holds the progress bar image and finds it by id.
 */
interface BarProgressHost {
    fun findCachedViewById(id: Int): View?
}
