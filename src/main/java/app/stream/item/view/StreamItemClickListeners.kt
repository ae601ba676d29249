package app.stream.item.view

import android.net.Uri
import android.view.View

/** A tap on the item's card opens its detail, unless the tap was on a link in its text. */
class CardClickListener(private val holder: StreamItemBaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        if (holder.deepLinkClicked) {
            holder.deepLinkClicked = false
            return
        }
        holder.getPresenter().navigator.openStreamItem(holder.getStreamItem())
    }
}

/** Type 0: the like button likes or unlikes the item; type 1: the comment button opens its detail. */
class ActionClickListener(private val type: Int, private val holder: StreamItemBaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        if (type == 0) {
            holder.getPresenter().onLikeClicked()
        } else {
            holder.getPresenter().navigator.openStreamItem(holder.getStreamItem())
        }
    }
}

/** Types 0 and 1 (the author's picture and name) open the author's profile; type 2 (the likers line) the item's detail. */
class ProfileClickListener(private val type: Int, private val holder: StreamItemBaseViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val navigator = holder.getPresenter().navigator
        if (type == 2) {
            navigator.openStreamItem(holder.getStreamItem())
        } else {
            navigator.openUserProfile(holder.getStreamItem().post.userId)
        }
    }
}

/** A tap on the link in the item's text goes to the app screen it names. */
class LinkClickListener(private val holder: StreamItemBaseViewHolder, private val linkUrl: String) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.deepLinkClicked = true
        holder.deeplinkHandler.handleDeepLink(Uri.parse(linkUrl))
    }
}
