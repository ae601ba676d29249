/*
 * Binds comment rows in a stream item's detail list: the delegate adapter inflates the comment
 * layout into an inner view holder, then fills it from a StreamItemDetailCommentItem each time a
 * row is bound. The holder injects its own dependencies when it is built, keeps the bound item for
 * later like-count refreshes, and owns the like-icon scale animations that bind calls with zero
 * duration. Clicks on the avatar, name and like area go to CommentLikeClickListener instances that
 * receive the holder, and through it the adapter's listener.
 */
package app.streamitem.detail.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.activity.cardio.data.ComponentProvider
import velrato.android.common.structure.presentation.adapter.ListItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.structure.domain.model.club.ClubFeatures
import velrato.android.common.structure.domain.branding.AccentColor
import velrato.android.common.structure.presentation.image.loader.ImageLoader
import velrato.android.common.structure.presentation.image.loader.ImageSize
import velrato.android.common.structure.domain.UserDetails
import velrato.android.virtuagym.injection.component.ActivityComponent2
import app.streamitem.detail.model.StreamItemDetailCommentItem
import app.fitness.main.structure.presentation.screen.streamitem.detail.bus.StreamItemDetailBus
import unnamed.CommentLikeClickListener
import app.ui.view.gone
import app.ui.view.inflate
import app.ui.view.show
import velrato.android.virtuagym.pro.zonazero.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_holder_comment_list_item.view.*

class StreamItemDetailCommentItemDelegateAdapter(
    val listener: StreamItemDetailAdapter.Listener
) : ViewTypeDelegateAdapter {

    // Each holder gets a fresh inflated row, and its init block injects dependencies before any
    // bind can run.
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        StreamItemDetailCommentItemViewHolder(parent.inflate(R.layout.view_holder_comment_list_item))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemDetailCommentItemViewHolder).apply {
            val commentItem = item as StreamItemDetailCommentItem
            // The holder keeps the item so updateLikeCount and the click listeners read the
            // comment currently shown, not one from an earlier recycle.
            this.commentItem = commentItem

            // Load image.
            imageLoader
                .load(commentItem.imageUrl, ImageSize.ACTIVITY_STREAM_THUMB_64_64)
                .apply { circleCrop() }
                .into(itemView.user_profile_image)

            // Bind user info.
            val username = if (commentItem.username.isEmpty()) "-" else commentItem.username
            itemView.username.text = username
            // The timestamp is multiplied by 1000, so it is treated as seconds, and shown relative
            // to now with abbreviated units.
            itemView.posted_time.text = DateUtils.getRelativeTimeSpanString(commentItem.timestamp * 1000L, System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_ALL)
            if (commentItem.isStaff) {
                // Accent color with reduced alpha as the label background tint.
                val staffBackground = ColorDrawable(accentColor.color)
                // ColorDrawable scales the accent's own alpha by 50/255, so an opaque accent tints
                // at about a fifth of full opacity.
                staffBackground.alpha = 50
                itemView.staff_label.backgroundTintList = ColorStateList.valueOf(staffBackground.color)
                itemView.staff_label.show()
            } else {
                itemView.staff_label.gone()
            }
            itemView.comment.text = commentItem.comment

            // Zero duration snaps the icon straight to its final scale, so a recycled row never
            // shows the previous comment's like state or animates on first display.
            if (commentItem.isLiked) {
                animateLikeIn(0)
            } else {
                animateLikeOut(0)
            }
            updateLikeCount()

            // Avatar and name listeners are attached only when the user is not a coach and the
            // club's social feature is off.
            if (!userDetails.isCoach && !clubFeatures.isSocialEnabled) {
                // Bind action listeners
                itemView.user_profile_image.setOnClickListener(CommentLikeClickListener(0, this))

                itemView.username.setOnClickListener(CommentLikeClickListener(1, this))
            }
            // The like area gets a listener on every bind, whatever the role or club features.
            itemView.like_touch_area.setOnClickListener(CommentLikeClickListener(2, this))
        }
    }

    // Inner, so the holder can reach the adapter's listener.
    inner class StreamItemDetailCommentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var commentItem: StreamItemDetailCommentItem

        // Injections.
        @Inject
        lateinit var imageLoader: ImageLoader
        @Inject
        lateinit var userDetails: UserDetails
        @Inject
        lateinit var clubFeatures: ClubFeatures
        @Inject
        lateinit var accentColor: AccentColor
        @Inject
        lateinit var streamItemDetailBus: StreamItemDetailBus

        /** The adapter's listener, which the like clicks reach. */
        val listener get() = this@StreamItemDetailCommentItemDelegateAdapter.listener

        /**
         * Injection runs in the constructor, which must finish before onBindViewHolder reads
         * imageLoader, userDetails, clubFeatures or accentColor, since lateinit fields throw when
         * read unset.
         */
        init {
            val component: ActivityComponent2 = ComponentProvider.provideComponent(view)

            component.inject(this)
        }

        fun updateLikeCount() {
            itemView.number_of_likes.text = commentItem.likeCount.toString()
        }

        fun animateLikeIn(duration: Long) {
            itemView.state_liked.clearAnimation()
            // Tension 4 makes the icon overshoot past full size before settling at scale 1.
            itemView.state_liked.animate().setInterpolator(OvershootInterpolator(4f)).scaleX(1f).scaleY(1f)
                    .apply { this.duration = duration }
        }

        fun animateLikeOut(duration: Long) {
            itemView.state_liked.clearAnimation()
            // An icon already at scale 0 is left alone, so unliking an unliked row starts no
            // animation.
            if (itemView.state_liked.scaleX != 0f) {
                itemView.state_liked.animate().setInterpolator(AccelerateInterpolator(1.2f)).scaleX(0f).scaleY(0f)
                        .apply { this.duration = duration }
            }
        }
    }

    companion object
}
