package app.streamitem.detail.model;

import app.common.domain.api.comment.CommentRequester;

/** Sends comments through the comment requester. */
public class SendCommentInteractor {
    public CommentRequester commentRequester;
}
