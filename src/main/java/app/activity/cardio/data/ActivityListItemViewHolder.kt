/*
 * Binds an activity row by looking up its two text views on each bind and filling them from the
 * item when it is a LinkedActivity.
 */
package app.activity.cardio.data

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dortenor.model.LinkedActivity
import app.resources.ids.R
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder

/**
 * One activity row: the exercise's name and its sets or time; a tap goes to [onClicked].
 */
class ActivityListItemViewHolder(view: View, private val onClicked: (ActivityListItem) -> Unit) : RecyclerView.ViewHolder(view),
        ActivityListItemViewHolderBuilder.IActivityListItemViewHolder {

    override fun bind(item: ActivityListItem) {
        // Any other item shows a blank name and info but stays clickable.
        val activity = item as? LinkedActivity
        itemView.findViewById<TextView>(R.id.name).text = activity?.name ?: ""
        itemView.findViewById<TextView>(R.id.info).text = activity?.info ?: ""
        // The listener is set again on each bind, so a recycled row reports the item it now shows.
        itemView.setOnClickListener { onClicked(item) }
    }
}
