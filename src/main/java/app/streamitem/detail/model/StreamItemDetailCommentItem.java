package app.streamitem.detail.model;

import velrato.android.common.structure.presentation.adapter.ListItem;

/**
 * One comment of a stream item: who wrote it and when, its text, and its likes.
 */
public class StreamItemDetailCommentItem implements ListItem {
    /** The user who wrote the comment; a tap on their picture or name opens their profile. */
    public final Integer id;
    public final int remoteId;
    public final String username;
    public final String imageUrl;
    public final long timestamp;
    public final boolean isStaff;
    public final String comment;
    public boolean isLiked;
    public int likeCount;

    public StreamItemDetailCommentItem(int remoteId, int userId, String username, String imageUrl, long timestamp, boolean isStaff,
            String comment, boolean isLiked, int likeCount) {
        this.id = userId;
        this.remoteId = remoteId;
        this.username = username;
        this.imageUrl = imageUrl;
        this.timestamp = timestamp;
        this.isStaff = isStaff;
        this.comment = comment;
        this.isLiked = isLiked;
        this.likeCount = likeCount;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public long getItemId() {
        return remoteId;
    }
}
