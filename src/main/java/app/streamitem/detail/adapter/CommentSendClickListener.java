/*
 * Sends the comment typed on the stream item detail screen when the send button is clicked. It
 * reads the text from the presenter's view and does nothing when the text is empty. Otherwise it
 * shows the sending state, picks the request by the view's section type and subscribes, with
 * CommentSentAction on success and ReloadAfterErrorAction on failure. The subscription joins the
 * presenter's subscriptions. The presenter's view and send interactor must be set first, or an
 * uninitialized-property error is thrown.
 */
package app.streamitem.detail.adapter;

import android.view.View;

import app.streamitem.detail.callbacks.ReloadAfterErrorAction;
import app.streamitem.detail.callbacks.StreamItemDetailPresenter;
import app.streamitem.detail.model.SendCommentInteractor;
import app.widget.stream.model.section.SectionType;

import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;

import kotlin.jvm.internal.Intrinsics;

import app.android.common.structure.data.api.response.ApiResponse;
import rx.Single;

import rx.Subscription;
import rx.schedulers.Schedulers;

public final class CommentSendClickListener implements View.OnClickListener {
    public final StreamItemDetailActivity activity;

    public CommentSendClickListener(StreamItemDetailActivity streamItemDetailActivity) {
        this.activity = streamItemDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        StreamItemDetailPresenter presenter = this.activity.getPresenter();
        StreamItemDetailPresenter.View presenterView = presenter.view;
        if (presenterView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        String comment = presenterView.getCommentText();
        // Only a length of exactly zero is skipped, so a comment made only of spaces is still
        // sent. When skipped, nothing is shown and no request is made.
        boolean isEmpty = comment.length() == 0;
        if (!isEmpty) {
            StreamItemDetailPresenter.View view = presenter.view;
            if (view != null) {
                // The sending state is shown before the request starts, and ReloadAfterErrorAction
                // hides it again on failure.
                view.showSendingComment();
                ReloadAfterErrorAction onError = new ReloadAfterErrorAction(presenter);
                SendCommentInteractor sendCommentInteractor = presenter.sendCommentInteractor;
                if (sendCommentInteractor != null) {
                    StreamItemDetailPresenter.View view2 = presenter.view;
                    if (view2 != null) {
                        SectionType sectionType = view2.getSectionType();
                        StreamItemDetailPresenter.View view3 = presenter.view;
                        if (view3 != null) {
                            // Example: a MESSAGE item with stream item id 42 and the text hi leads
                            // to postMessageComment(42, "hi").
                            int streamItemId = view3.getStreamItemId();
                            // Kept when the section type takes no comments.
                            Single<ApiResponse> request = Single.just(null);
                            // Any type other than MESSAGE or SOCIAL_UPDATE keeps the Single of
                            // null, so CommentSentAction still runs, with a null response.
                            if (sectionType == SectionType.MESSAGE) {
                                request = sendCommentInteractor.commentRequester.postMessageComment(streamItemId, comment);
                            } else if (sectionType == SectionType.SOCIAL_UPDATE) {
                                request = sendCommentInteractor.commentRequester.postSocialUpdateComment(streamItemId, comment);
                            }
                            // The request runs on the io scheduler. Its result is delivered on the
                            // main thread.
                            Subscription subscription = request.subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(presenter.new CommentSentAction(), onError);
                            presenter.subscriptions.add(subscription);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("sendCommentInteractor");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
