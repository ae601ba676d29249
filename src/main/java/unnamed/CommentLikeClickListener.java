/*
 * Handles taps on a comment row in the stream item detail list, with holder being that row's
 * StreamItemDetailCommentItemViewHolder. Types 0 and 1 publish the comment's id on the shared
 * StreamItemDetailBus.commentClicks stream. Type 2 toggles the like on the bound comment item,
 * refreshes the row and reports the change to the holder's listener.
 */
package unnamed;

import android.view.View;

import app.fitness.main.structure.presentation.screen.streamitem.detail.bus.StreamItemDetailBus;
import app.streamitem.detail.model.StreamItemDetailCommentItem;
import app.streamitem.detail.adapter.StreamItemDetailAdapter;
import app.streamitem.detail.adapter.StreamItemDetailCommentItemDelegateAdapter.StreamItemDetailCommentItemViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class CommentLikeClickListener implements View.OnClickListener {
    public final int type;
    public final Object holder;

    public CommentLikeClickListener(int type, Object holder) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // The holder's streamItemDetailBus field is only checked for being set; the id is
                // sent through the static commentClicks stream, so its subscribers see clicks from
                // any row.
                StreamItemDetailCommentItemViewHolder holder = ((StreamItemDetailCommentItemViewHolder) this.holder);
                if (holder.streamItemDetailBus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("streamItemDetailBus");
                }
                StreamItemDetailCommentItem commentItem = holder.commentItem;
                if (commentItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentItem");
                }
                Integer commentId = commentItem.id;
                StreamItemDetailBus.commentClicks.onNext(commentId);
                break;
            }
            // Type 1 does the same as type 0, so two controls on the row can lead to the same
            // comment click.
            case 1: {
                StreamItemDetailCommentItemViewHolder holder2 = ((StreamItemDetailCommentItemViewHolder) this.holder);
                if (holder2.streamItemDetailBus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("streamItemDetailBus");
                }
                StreamItemDetailCommentItem commentItem2 = holder2.commentItem;
                if (commentItem2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentItem");
                }
                Integer commentId = commentItem2.id;
                StreamItemDetailBus.commentClicks.onNext(commentId);
                break;
            }
            case 2: {
                StreamItemDetailCommentItemViewHolder holder = ((StreamItemDetailCommentItemViewHolder) this.holder);
                StreamItemDetailCommentItem commentItem = holder.commentItem;
                String commentItemVariableName = "commentItem";
                if (commentItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(commentItemVariableName);
                }
                // The item is changed in place before the view is touched, so updateLikeCount
                // shows the new number and the listener receives the changed item.
                if (commentItem.isLiked) {
                    commentItem.isLiked = false;
                    int likeCount = commentItem.likeCount;
                    // The count never drops below zero: 3 becomes 2, but a liked item whose count
                    // is already 0 stays at 0.
                    if (likeCount > 0) {
                        likeCount--;
                        commentItem.likeCount = likeCount;
                    }
                    // Unliking and liking pass the same 160L value to their animations, and both
                    // refresh the count text afterwards.
                    holder.animateLikeOut(160L);
                    holder.updateLikeCount();
                    StreamItemDetailAdapter.Listener listener = holder.getListener();
                    // commentItem is read again from the holder for the listener call, with its
                    // own set check.
                    StreamItemDetailCommentItem commentItem2 = holder.commentItem;
                    if (commentItem2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(commentItemVariableName);
                    }
                    listener.onUnlike(commentItem2);
                } else {
                    commentItem.isLiked = true;
                    // Liking adds one with no upper check, so a count of 5 becomes 6.
                    commentItem.likeCount = commentItem.likeCount + 1;
                    holder.animateLikeIn(160L);
                    holder.updateLikeCount();
                    StreamItemDetailAdapter.Listener listener = holder.getListener();
                    StreamItemDetailCommentItem commentItem2 = holder.commentItem;
                    if (commentItem2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(commentItemVariableName);
                    }
                    listener.onLike(commentItem2);
                }
                break;
            }
            default:
                // Types other than 0, 1 and 2 throw NullPointerException.
                throw null;
        }
    }
}
