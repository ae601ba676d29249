package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ActivityListItemViewHolder
import app.activity.cardio.data.ViewHolderBuilder

/**
 * The contracts of the activity list rows: a holder binds an [ActivityListItem], and reports
 * taps on the row and on its checkbox to the listeners a screen sets here.
 */
class ActivityListItemViewHolderBuilder<T : ActivityListItem> : ViewHolderBuilder<T>() {

    var itemClickedListener: OnItemClickedListener<T>? = null

    /** The detail screen's name for [itemClickedListener]. */
    var listener: OnItemClickedListener<T>?
        get() = itemClickedListener
        set(value) {
            itemClickedListener = value
        }

    private var checkBoxChangedListener: OnCheckBoxChangedListener<T>? = null

    fun setCheckBoxChangedListener(listener: OnCheckBoxChangedListener<T>) {
        checkBoxChangedListener = listener
    }

    fun getCheckBoxChangedListener() = checkBoxChangedListener

    /** An activity row whose tap goes to [itemClickedListener]. */
    @Suppress("UNCHECKED_CAST")
    override fun createViewHolder(itemView: View): RecyclerView.ViewHolder =
            ActivityListItemViewHolder(itemView) { item -> itemClickedListener?.onActivityItemClicked(item as T) }

    interface IActivityListItemViewHolder {
        fun bind(item: ActivityListItem)
    }

    interface OnItemClickedListener<T : ActivityListItem> {
        fun onActivityItemClicked(item: T)

        /** A row that reports itself (the diary day's) rather than its item. */
        fun onItemClicked(viewHolder: RecyclerView.ViewHolder) {
        }
    }

    interface OnCheckBoxChangedListener<T : ActivityListItem> {
        fun onCheckBoxChanged(item: T, isChecked: Boolean)
    }
}
