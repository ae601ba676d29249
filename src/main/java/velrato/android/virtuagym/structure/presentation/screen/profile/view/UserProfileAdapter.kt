/*
 * Takes a StreamAdapter's delegate map, puts three delegates into it keyed by view type (header,
 * stats and message), and hands the map to MultiViewTypeAdapter through getAdapters. Each delegate
 * is a Row: a layout to inflate plus a bind lambda that casts the item to its type and fills the
 * views. setItems replaces the whole list and redraws every row.
 */
package velrato.android.virtuagym.structure.presentation.screen.profile.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ComponentProvider
import app.common.presentation.adapter.MultiViewTypeAdapter
import app.profile.view.header.UserProfileHeaderItem
import app.profile.view.stats.UserProfileStatsItem
import app.stream.item.MessageItem
import app.widget.stream.adapter.StreamAdapter
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.structure.presentation.image.loader.ImageSize
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R

/**
 * A user's profile: the header (picture, name, place; a tap on the picture goes to the profile's
 * bus), the totals, and the user's updates or a notice in their place.
 */
class UserProfileAdapter : MultiViewTypeAdapter() {
    /**
     * A new StreamAdapter is created only for its delegate map, so the profile also keeps whatever
     * delegates that map already holds.
     */
    private val adapters = StreamAdapter().adapters

    init {
        adapters.put(UserProfileHeaderItem.VIEW_TYPE, Row(R.layout.item_user_profile_header) { holder, item ->
            val profile = (item as UserProfileHeaderItem).userProfile
            // The component comes from the row's view, because the delegate holds no activity.
            val component = ComponentProvider.getComponent(holder.itemView) as ActivityComponent
            val image: ImageView = holder.itemView.findViewById(R.id.profile_image)
            component.imageLoader().load(profile.avatar, ImageSize.COMMUNITY_THUMB_220_220).into(image)
            // A tap pushes Unit into the component's userProfileBus; listeners on that bus decide
            // what opens.
            image.setOnClickListener { component.userProfileBus.profileImageClicks.onNext(Unit) }
            holder.itemView.findViewById<TextView>(R.id.row_title).text = profile.displayName
            // Null or empty parts are dropped: city "A" with country "B" gives "A, B", only a city
            // gives "A", and neither gives an empty line.
            holder.itemView.findViewById<TextView>(R.id.row_text).text = listOf(profile.city, profile.country).filter { !it.isNullOrEmpty() }.joinToString(", ")
        })
        adapters.put(UserProfileStatsItem.VIEW_TYPE, Row(R.layout.item_group_detail_row) { holder, item ->
            val profile = (item as UserProfileStatsItem).userProfile
            holder.itemView.findViewById<TextView>(R.id.row_title).setText(R.string.user_profile_stats)
            // A missing total shows as 0, and the four totals fill the format string in this
            // order: kcal, minutes, km, points.
            holder.itemView.findViewById<TextView>(R.id.row_text).text = holder.itemView.context.getString(R.string.user_profile_stats_values,
                    profile.totalKcal ?: 0L, profile.totalMinutes ?: 0L, profile.totalKm ?: 0L, profile.fitnessPoints ?: 0L)
        })
        adapters.put(MessageItem.VIEW_TYPE, Row(R.layout.item_group_detail_row) { holder, item ->
            val text = holder.itemView.findViewById<TextView>(R.id.row_text)
            text.setText((item as MessageItem).messageResId)
            // Both the text and the icon above it come from resource ids on the item; an icon id
            // of 0 draws no icon.
            text.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0)
        })
    }

    override fun getAdapters() = adapters

    fun setItems(items: List<ListItem>) {
        updateItems(items)
        // notifyDataSetChanged rebinds every row, whatever changed.
        notifyDataSetChanged()
    }

    /**
     * One delegate per view type, made of a layout and a bind lambda; the holder keeps no fields,
     * so each bind looks its views up by id again.
     */
    private class Row(private val layoutResId: Int, private val bind: (RecyclerView.ViewHolder, ListItem) -> Unit) : ViewTypeDelegateAdapter {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) = bind(holder, item)
    }
}
