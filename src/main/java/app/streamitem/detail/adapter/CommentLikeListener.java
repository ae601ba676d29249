/*
 * Turns like and unlike taps on a comment in the stream item detail list into API calls. Each
 * handler gets the presenter from the activity and reaches the comment requester through the
 * presenter's like interactor. It maps the response with a mapper built for the tapped comment,
 * applies the shared schedulers and subscribes. Success is ignored, and failures go to error
 * actions that reload the presenter and show a like error. The presenter's interactor and
 * requester must be set before a tap, or an uninitialized-property error is thrown.
 */
package app.streamitem.detail.adapter;

import app.common.domain.api.comment.CommentRequester;
import app.core.shared.lib.data.scheduler.RxSchedulers;

import app.streamitem.detail.callbacks.IgnoreCommentAction;
import app.streamitem.detail.callbacks.LikeErrorAction;
import app.streamitem.detail.callbacks.NoOpCallback;
import app.streamitem.detail.callbacks.StreamItemDetailPresenter;
import app.streamitem.detail.callbacks.UnlikeErrorAction;
import app.streamitem.detail.model.CommentLikeInteractor;
import app.streamitem.detail.model.FunctionAdapter;
import app.streamitem.detail.model.LikeResponseMapper;
import app.streamitem.detail.model.StreamItemDetailCommentItem;
import app.streamitem.detail.model.UnlikeResponseMapper;

import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;

import rx.Subscription;
import app.android.common.structure.data.api.response.ApiResponse;

/**
 * Holds the activity rather than the presenter, so the presenter is looked up again on each tap.
 */
public final class CommentLikeListener implements StreamItemDetailAdapter.Listener {
    public final StreamItemDetailActivity activity;

    public CommentLikeListener(StreamItemDetailActivity streamItemDetailActivity) {
        this.activity = streamItemDetailActivity;
    }

    @Override
    public void onLike(StreamItemDetailCommentItem commentItem) {
        if (commentItem != null) {
            StreamItemDetailPresenter presenter = this.activity.getPresenter();
            CommentLikeInteractor commentLikeInteractor = presenter.commentLikeInteractor;
            if (commentLikeInteractor != null) {
                CommentRequester commentRequester = commentLikeInteractor.commentRequester;
                // A requester that was never set throws here, before any request is built or
                // subscribed.
                if (commentRequester == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentRequester");
                    throw null;
                }
                Single<ApiResponse> single = commentRequester.likeComment(commentItem.remoteId);
                Intrinsics.checkExpressionValueIsNotNull((Object) single, "commentRequester.likeComment(commentItem.remoteId)");
                // FunctionAdapter lets the mapper serve as the map function, and the mapper is
                // given the tapped comment item.
                Single<ApiResponse> responseSingle = single.map(new FunctionAdapter(new LikeResponseMapper(commentItem)));
                Intrinsics.checkExpressionValueIsNotNull((Object) responseSingle, "single\n                .…esponse\n                }");
                Single<ApiResponse> apiCall = RxSchedulers.applySchedulers(responseSingle);
                NoOpCallback action = NoOpCallback.INSTANCE;
                LikeErrorAction onError = new LikeErrorAction(presenter);
                // NoOpCallback drops the success value, so only an error, handled by
                // LikeErrorAction, changes the screen.
                Subscription subscription = apiCall.subscribe(action, onError);
                // The subscription goes into the presenter's subscriptions together with every
                // other request the presenter started.
                presenter.subscriptions.add(subscription);
                return;
            }
            // Reached when the presenter's like interactor is null.
            Intrinsics.throwUninitializedPropertyAccessException("commentLikeInteractor");
            throw null;
        }
        // A null comment fails the Kotlin parameter check, which throws, so the throw after it is
        // not reached.
        Intrinsics.checkParameterIsNotNull(null, "commentItem");
        throw null;
    }

    /**
     * Mirrors onLike but uses unlikeComment, UnlikeResponseMapper, IgnoreCommentAction and
     * UnlikeErrorAction. Its error path also reloads and shows the like error.
     */
    @Override
    public void onUnlike(StreamItemDetailCommentItem commentItem) {
        if (commentItem != null) {
            StreamItemDetailPresenter presenter = this.activity.getPresenter();
            CommentLikeInteractor commentLikeInteractor = presenter.commentLikeInteractor;
            if (commentLikeInteractor != null) {
                CommentRequester commentRequester = commentLikeInteractor.commentRequester;
                if (commentRequester == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("commentRequester");
                    throw null;
                }
                Single<ApiResponse> single = commentRequester.unlikeComment(commentItem.remoteId);
                Intrinsics.checkExpressionValueIsNotNull((Object) single, "commentRequester.unlikeC…ent(commentItem.remoteId)");
                Single<ApiResponse> responseSingle = single.map(new FunctionAdapter(new UnlikeResponseMapper(commentItem)));
                Intrinsics.checkExpressionValueIsNotNull((Object) responseSingle, "single\n                .…esponse\n                }");
                Single<ApiResponse> apiCall = RxSchedulers.applySchedulers(responseSingle);
                IgnoreCommentAction action = IgnoreCommentAction.INSTANCE;
                UnlikeErrorAction onError = new UnlikeErrorAction(presenter);
                Subscription subscription = apiCall.subscribe(action, onError);
                presenter.subscriptions.add(subscription);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("commentLikeInteractor");
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(null, "commentItem");
        throw null;
    }
}
