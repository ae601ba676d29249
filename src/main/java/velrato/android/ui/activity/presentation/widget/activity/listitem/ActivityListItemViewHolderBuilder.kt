package velrato.android.ui.activity.presentation.widget.activity.listitem

import androidx.recyclerview.widget.RecyclerView

/**
 * The contracts of the activity list rows: a holder binds an [ActivityListItem], and reports
 * taps on the row and on its checkbox.
 */
class ActivityListItemViewHolderBuilder {

    interface IActivityListItemViewHolder {
        fun bind(item: ActivityListItem)
    }

    interface OnItemClickedListener<T : ActivityListItem> {
        fun onItemClicked(viewHolder: RecyclerView.ViewHolder)
    }

    interface OnCheckBoxChangedListener<T : ActivityListItem> {
        fun onCheckBoxChanged(item: T, isChecked: Boolean)
    }
}
