package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import app.activity.cardio.data.list.LinkedItemCallbacks
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem

/**
 * A row of activities linked into a superset; a tap reports the group and the position tapped.
 */
class DorteNorItemViewHolder {
    interface OnItemClickedListener<T : ActivityListItem, L> : LinkedItemCallbacks.ItemClickListener<T, L>
}
