/*
 * Draws one joined group as a square tile in home's groups card. The tile shows the group's avatar
 * and name, and a tap opens the group's detail. The holder is an anonymous ViewHolder. The image
 * loader and navigator are looked up on each bind from the item view's activity component.
 */
package app.home.groups.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ComponentProvider
import app.ui.ViewIds
import app.ui.view.inflate
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.structure.presentation.image.loader.ImageSize
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R

/** A joined group on home's groups card: its picture and name; a tap opens the group. */
class GroupCardDelegateAdapter : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_action_explore_item)
        // The same square side as the "more" item.
        val fixedSide = (parent.measuredWidth * 0.425f).toInt()
        view.layoutParams.width = fixedSide
        view.layoutParams.height = fixedSide
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val group = (item as GroupCardItem).group
        // The item view's context must provide an ActivityComponent, or this cast throws.
        val component = ComponentProvider.getComponent(holder.itemView) as ActivityComponent
        // The stroke view's background is cleared on every bind.
        holder.itemView.findViewById<View>(ViewIds.stroke_view).background = null
        holder.itemView.findViewById<TextView>(ViewIds.card_text).text = group.name
        // The avatar is loaded at the 220 by 220 community thumbnail size.
        component.imageLoader().load(group.avatar, ImageSize.COMMUNITY_THUMB_220_220)
            .into(holder.itemView.findViewById<ImageView>(ViewIds.card_icon))
        // Each bind sets a new listener for the bound group, so a recycled holder opens the right
        // group.
        holder.itemView.setOnClickListener { component.navigator().openGroupDetail(group.groupId) }
    }
}
