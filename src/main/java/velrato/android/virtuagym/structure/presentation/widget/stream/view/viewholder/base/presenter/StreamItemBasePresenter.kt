package velrato.android.virtuagym.structure.presentation.widget.stream.view.viewholder.base.presenter

import app.common.domain.api.comment.CommentRequester
import app.core.shared.lib.data.scheduler.RxSchedulers
import app.deeplink.ActivityNavigator
import app.widget.stream.model.section.SectionType
import rx.subscriptions.CompositeSubscription
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem

/**
 * A stream item's likes for its view holder: a tap on the like button likes or unlikes the item
 * at once and sends it; a failed request turns the button back and says so.
 */
class StreamItemBasePresenter {
    lateinit var view: View
    lateinit var streamItem: StreamItem
    lateinit var commentRequester: CommentRequester
    lateinit var navigator: ActivityNavigator
    val subscriptions = CompositeSubscription()

    /** The served items name none of their likers, so the likers line stays hidden. */
    fun refresh() {
        view.hideLikersButton()
    }

    fun onLikeClicked() {
        val item = streamItem
        val post = item.post
        val like = !post.isLiked
        setLiked(item, like)
        if (like) view.bindLikedAnimated(item) else view.bindUnlikedAnimated(item)
        val sectionType = if (post.isMessage) SectionType.MESSAGE else SectionType.SOCIAL_UPDATE
        subscriptions.add(RxSchedulers.applySchedulers(commentRequester.likeStreamItem(sectionType, post.id, like)).subscribe({}, {
            setLiked(item, !like)
            // The holder may show another item by now.
            if (streamItem === item) {
                if (like) view.bindUnliked(item) else view.bindLiked(item)
            }
            if (like) view.showLikedError() else view.showUnlikeError()
        }))
    }

    private fun setLiked(item: StreamItem, liked: Boolean) {
        item.post.isLiked = liked
        item.post.numberOfLikes += if (liked) 1 else -1
    }

    interface View {
        fun bindLiked(streamItem: StreamItem)

        fun bindLikedAnimated(streamItem: StreamItem)

        fun bindUnlikedAnimated(streamItem: StreamItem)

        fun bindUnliked(streamItem: StreamItem)

        fun setLikersText(likersNames: String)

        fun showLikersButton()

        fun hideLikersButton()

        fun showUnlikeError()

        fun showLikedError()

        fun setPostedTime(postedTimeText: String)
    }
}
