/*
 * Binds one stream post into a RecyclerView card: avatar, name, staff badge, text with an optional
 * deep link, like indicator and count, comment count, click handlers and relative posting time.
 * Dependencies are pulled once in init from the ActivityComponent attached to the view. bind
 * stores the item and hands it and this view to the shared presenter before calling refresh. The
 * presenter's like and unlike callbacks replace the stored item, redraw the indicator and count,
 * and refresh again. Subclasses put their own content in the content container and reach the item,
 * loader and presenter through the getters.
 */
package app.stream.item.view

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.format.DateUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.branding.AccentColor
import app.ui.view.gone
import app.ui.view.show
import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import app.deeplink.DeepLinkHandler
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.structure.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter
import velrato.android.virtuagym.util.text.StreamTextHelper
import kotlinx.android.synthetic.main.view_holder_stream_item_base.view.*

/**
 * Base view holder for stream items, all content holders extend this holder.
 *
 */
open class StreamItemBaseViewHolder(view: View) : RecyclerView.ViewHolder(view), StreamItemBasePresenter.View {

    lateinit var userDetails: UserDetails
    lateinit var clubFeatures: ClubFeatures
    lateinit var accentColor: AccentColor

    // Set by bind or by one of the like callbacks; reading it before either of those runs throws
    // UninitializedPropertyAccessException.
    private lateinit var streamItem: StreamItem
    lateinit var deeplinkHandler: DeepLinkHandler

    private lateinit var imageLoader: ImageLoader

    var deepLinkClicked: Boolean = false

    private lateinit var presenter: StreamItemBasePresenter

    // The cast throws ClassCastException unless the component found for the view is an
    // ActivityComponent, so the holder cannot be built outside such a view hierarchy.
    init {
        // Dependencies come from the component attached to the view
        val activityComponent: ActivityComponent = ComponentProvider.getComponent(view) as ActivityComponent
        deeplinkHandler = activityComponent.deepLinkHandler()
        imageLoader = activityComponent.imageLoader()
        userDetails = activityComponent.userDetails()
        clubFeatures = activityComponent.clubFeatures()

        presenter = activityComponent.streamItemBasePresenter()

        // Unlike the other dependencies, the accent color comes from the app-level component.
        accentColor = activityComponent.appComponent.accentColor()
    }

    override fun bindLiked(streamItem: StreamItem) {
        this.streamItem = streamItem

        // A zero duration snaps the indicator to its final scale, while the animated callbacks
        // below use ANIMATION_DURATION.
        bindLikeButton()
        presenter.refresh()
    }

    override fun bindLikedAnimated(streamItem: StreamItem) {
        this.streamItem = streamItem

        showLike(ANIMATION_DURATION)
        bindNumberOfLikes()
        presenter.refresh()
    }

    override fun bindUnlikedAnimated(streamItem: StreamItem) {
        this.streamItem = streamItem

        hideLike(ANIMATION_DURATION)
        bindNumberOfLikes()
        presenter.refresh()
    }

    // Reads the stored streamItem, so callers must assign it first.
    protected fun bindLikeButton() {
        if (streamItem.post.isLiked) {
            showLike(0)
        } else {
            hideLike(0)
        }

        bindNumberOfLikes()
    }

    protected fun showLike(animationDuration: Long) {
        // Any running scale animation is dropped so a fast like then unlike does not finish on the
        // wrong state.
        itemView.state_liked.clearAnimation()
        // The ViewPropertyAnimator starts on its own at the next frame, so the duration set after
        // the scale targets still applies. The overshoot of 4 makes the indicator pass full size
        // before it settles back.
        itemView.state_liked.animate().setInterpolator(OvershootInterpolator(4f)).scaleX(1f).scaleY(1f)
            .setDuration(animationDuration)
    }

    protected fun hideLike(animationDuration: Long) {
        itemView.state_liked.clearAnimation()
        // Scaling to 0 hides the indicator but keeps its layout space, so the card does not shift
        // when the indicator toggles.
        itemView.state_liked.animate().setInterpolator(AccelerateInterpolator(1.2f)).scaleX(0f).scaleY(0f)
            .setDuration(animationDuration)
    }

    override fun bindUnliked(streamItem: StreamItem) {
        this.streamItem = streamItem

        bindLikeButton()
        presenter.refresh()
    }

    protected fun bindNumberOfLikes() {
        itemView.number_of_likes.text = streamItem.post.numberOfLikes.toString()
    }

    override fun setLikersText(likersNames: String) {
        itemView.likers_button.text = likersNames
    }

    override fun showLikersButton() {
        itemView.likers_button.show()
    }

    override fun hideLikersButton() {
        itemView.likers_button.gone()
    }

    open fun bind(streamItem: StreamItem) {
        this.streamItem = streamItem

        val imageRequest = imageLoader.load(streamItem.post.avatarUrl, ImageSize.ACTIVITY_STREAM_THUMB_64_64)
        imageRequest.clear()
        imageRequest.into(itemView.user_profile_image)

        var kiosk: String = streamItem.post.username
        // An empty username is shown as "-" so the name field never renders blank.
        if (kiosk.isEmpty()) {
            kiosk = "-"
        }
        itemView.username.text = kiosk

        if (streamItem.post.isStaff) {
            // Setting alpha 50 out of 255 modulates the color, so the badge background is the
            // accent color at roughly 20% opacity while the text keeps the full accent color.
            val colorStaffBg = ColorDrawable(accentColor.getColor())
            colorStaffBg.alpha = 50

            itemView.staff.backgroundTintList = ColorStateList.valueOf(colorStaffBg.color)
            itemView.staff.setTextColor(accentColor.getColor())
            itemView.staff.show()
        } else {
            itemView.staff.gone()
        }

        if (streamItem.post.mainText.isNotEmpty()) {
            itemView.stream_main_text.show()
            itemView.stream_main_text.text = streamItem.post.mainText
        } else {
            itemView.stream_main_text.gone()
        }

        // A null link text becomes "" before it is passed to the link helper.
        var linkText: String? = streamItem.post.linkText
        if (linkText == null) {
            linkText = ""
        }

        val linkUrl: String = streamItem.post.linkUrl
        // The link is applied only when the URL's path is supported and the user is not a guest.
        // Otherwise the main text stays plain.
        if (DeepLinkHandler.isSupportedPath(Uri.parse(linkUrl))) {
            if (!userDetails.isGuest()) {
                StreamTextHelper.setLinkText(itemView.stream_main_text, linkText, accentColor.getColor(), LinkClickListener(this, linkUrl))
            }

        }

        bindLikeButton()

        // Comment controls are hidden when comments are disallowed or when the item is hidden.
        if (streamItem.post.commentsAllowed && !streamItem.isHidden) {
            itemView.comment_icon.show()
            itemView.comment_touch_area.show()

            itemView.number_of_comments.show()
            itemView.number_of_comments.text = streamItem.post.numberOfComments.toString()
        } else {
            itemView.comment_icon.gone()
            itemView.comment_touch_area.gone()

            itemView.number_of_comments.gone()
        }

        if (!streamItem.isClickable) {
            itemView.bottom_spacing.gone()
        } else {
            itemView.bottom_spacing.show()
        }

        // A non-clickable card is disabled, which also stops it from delivering clicks to a
        // listener set during an earlier bind.
        if (streamItem.isClickable) {
            itemView.card.isEnabled = true
            itemView.card.setOnClickListener(CardClickListener(this))
        } else {
            itemView.card.isEnabled = false
        }

        // Both touch areas use the same listener class and differ only by the integer passed in.
        itemView.like_touch_area.setOnClickListener(ActionClickListener(0, this))
        itemView.comment_touch_area.setOnClickListener(ActionClickListener(1, this))

        // Profile taps are wired only for non-guests and only when the club does not hide member
        // profiles.
        if (!userDetails.isGuest() && !clubFeatures.isMemberProfileHidden()) {
            itemView.user_profile_image.setOnClickListener(ProfileClickListener(0, this))
            itemView.username.setOnClickListener(ProfileClickListener(1, this))
            itemView.likers_button.setOnClickListener(ProfileClickListener(2, this))
        }

        // The view and item must both be set before the refresh at the end of this method.
        presenter.view = this
        presenter.streamItem = streamItem

        // The timestamp is in seconds, and multiplying by 1000L gives milliseconds as a Long. A
        // minimum resolution of 0 yields text such as "5 minutes ago".
        setPostedTime(
            DateUtils.getRelativeTimeSpanString(
                streamItem.post.postedTimestamp * 1000L, System.currentTimeMillis(), 0.toLong()
            ).toString()
        )
        presenter.refresh()
    }

    override fun showUnlikeError() {
        Toast.makeText(itemView.context, R.string.social_error_cant_unlike, Toast.LENGTH_SHORT).show()
    }

    override fun showLikedError() {
        Toast.makeText(itemView.context, R.string.social_error_cant_like, Toast.LENGTH_SHORT).show()
    }

    override fun setPostedTime(postedTimeText: String) {
        itemView.posted_time.text = postedTimeText
    }

    open fun bindDivider(itemCount: Int) {
        // With 10 items, position 9 hides the shadow. A holder without a position (-1) matches
        // only when itemCount is 0.
        if (adapterPosition == itemCount - 1) {
            itemView.bottom_shadow.gone()
        } else {
            itemView.bottom_shadow.show()
        }
    }

    fun addItemContentView(contentView: View) {
        // The container is cleared first so it holds exactly one content view.
        itemView.content.removeAllViews()
        itemView.content.addView(contentView)
    }

    fun getStreamItem(): StreamItem {
        return streamItem
    }

    fun getImageLoader(): ImageLoader {
        return imageLoader
    }

    /**
     * Get presenter for the subclasses that need to reference it.
     *
     * @return StreamItemBasePresenter
     */
    fun getPresenter(): StreamItemBasePresenter {
        return presenter
    }

    companion object {

        /**
         * Duration in milliseconds of the animated like and unlike transitions.
         */
        protected val ANIMATION_DURATION: Long = 160
    }

}
