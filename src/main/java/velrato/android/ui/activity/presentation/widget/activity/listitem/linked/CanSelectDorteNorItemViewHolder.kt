package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem

/**
 * A superset row with a checkbox that selects the whole group.
 */
class CanSelectDorteNorItemViewHolder {
    interface OnCheckBoxChangedListener<T : ActivityListItem, L> {
        fun onCheckBoxChanged(item: L, isChecked: Boolean)
    }
}
