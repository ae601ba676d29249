/*
 * Creates and binds rows for ActivityListItem. createViewHolder inflates the activity list item
 * layout into the parent and hands the view to the injected builder. bindViewHolder then passes
 * the item to that holder.
 */
package app.dortenor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ActivityListItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.common.structure.presentation.adapter.ListItem
import app.presentation.adapter.ViewTypeDelegate
import app.resources.ids.R
import app.ui.view.inflate

class ActivityListItemDelegate(private val builder: app.activity.cardio.data.ViewHolderBuilder<ActivityListItem>) : ViewTypeDelegate {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_activity_list_item)
        return builder.build(view) as ActivityListItemViewHolder
    }

    /**
     * Both casts expect an ActivityListItem paired with a holder built here; any other pairing
     * throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as ActivityListItemViewHolder).bind((item as ActivityListItem))
    }
}
