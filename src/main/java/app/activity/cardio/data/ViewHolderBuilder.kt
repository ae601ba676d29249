package app.activity.cardio.data

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes the view holder of an activity row from its inflated view.
 */
abstract class ViewHolderBuilder<out T> {
    abstract fun createViewHolder(itemView: View): RecyclerView.ViewHolder

    /** The delegates' name for [createViewHolder]. */
    fun build(view: View): RecyclerView.ViewHolder = createViewHolder(view)

    abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
