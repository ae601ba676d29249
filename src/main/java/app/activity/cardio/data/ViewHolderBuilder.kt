package app.activity.cardio.data

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the view holder of an activity row from its inflated view.
 */
interface ViewHolderBuilder<out T> {
    fun build(view: View): RecyclerView.ViewHolder
}
