package community.compose.adapter

import android.view.View
import kotlinx.android.synthetic.main.view_holder_home_community_compose.view.*

/** A tap on the stream's title opens its content type filter. */
class StreamTitleClickListener(
    private val holder: CommunityComposeItemDelegateAdapter.CommunityComposeItemViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.itemView.content_type_selector.performClick()
    }
}
