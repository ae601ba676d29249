package velrato.android.ui.activity.presentation.widget.activity.listitem

import androidx.recyclerview.widget.RecyclerView

/**
 * The contracts of the activity list rows: a holder binds an [ActivityListItem], and reports
 * taps on the row and on its checkbox to the listeners a screen sets here.
 */
class ActivityListItemViewHolderBuilder<T : ActivityListItem> {

    var itemClickedListener: OnItemClickedListener<T>? = null

    private var checkBoxChangedListener: OnCheckBoxChangedListener<T>? = null

    fun setCheckBoxChangedListener(listener: OnCheckBoxChangedListener<T>) {
        checkBoxChangedListener = listener
    }

    fun getCheckBoxChangedListener() = checkBoxChangedListener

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
