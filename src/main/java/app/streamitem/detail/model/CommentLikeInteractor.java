package app.streamitem.detail.model;

import app.common.domain.api.comment.CommentRequester;

/** Likes and unlikes comments through the comment requester. */
public class CommentLikeInteractor {
    public CommentRequester commentRequester;
}
