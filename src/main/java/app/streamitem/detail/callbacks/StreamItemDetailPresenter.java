/*
 * Presents a stream item's detail screen. onViewCreated must run first: it stores the view,
 * subscribes to comment-author taps on StreamItemDetailBus, and loads the comments. loadComments
 * and reload ask the comment requester held by sendCommentInteractor for the comments or the
 * comment count of the view's section type and item id. The work runs on the schedulers
 * RxSchedulers applies, and errors are only logged. Every subscription goes into one
 * CompositeSubscription.
 */
package app.streamitem.detail.callbacks;

import java.util.List;

import app.android.common.structure.data.api.response.ApiResponse;
import app.common.domain.api.comment.CommentRequester;
import app.core.shared.lib.data.scheduler.RxSchedulers;
import app.deeplink.ActivityNavigator;
import app.fitness.main.structure.presentation.screen.streamitem.detail.bus.StreamItemDetailBus;
import app.streamitem.detail.model.CommentLikeInteractor;
import app.streamitem.detail.model.SendCommentInteractor;
import app.streamitem.detail.model.StreamItemDetailCommentItem;
import velrato.android.common.structure.data.rxjava.OnErrorLogException;
import app.widget.stream.model.section.SectionType;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A stream item's detail: loads its comments and its own comment count, and sends comments (the
 * adapter's listeners like them); a tapped comment author's profile opens.
 */
public class StreamItemDetailPresenter {
    /**
     * Null until onViewCreated, so any method here that reads it needs that call first.
     */
    public View view;
    /**
     * Holds every subscription made here, so unsubscribing it ends the bus listening and any load
     * in flight.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public CommentLikeInteractor commentLikeInteractor;
    public SendCommentInteractor sendCommentInteractor;
    public ActivityNavigator navigator;

    public interface View {
        String getCommentText();

        void clearCommentText();

        void showSendingComment();

        void hideSendingComment();

        void showSendCommentError();

        void showLikeError();

        SectionType getSectionType();

        int getStreamItemId();

        void setItems(List<StreamItemDetailCommentItem> items);

        void showNumberOfComments(int numberOfComments);
    }

    /**
     * Static read of the view field, giving null before onViewCreated.
     */
    public static View access$getView$p(StreamItemDetailPresenter presenter) {
        return presenter.view;
    }

    public void onViewCreated(View view) {
        this.view = view;
        // Comment-author taps go to NavigateOnIdAction for as long as subscriptions is not
        // unsubscribed.
        subscriptions.add(StreamItemDetailBus.commentClicks.subscribe(new NavigateOnIdAction(this)));
        loadComments();
    }

    public void loadComments() {
        // sendCommentInteractor and view must both be set before this runs.
        CommentRequester requester = sendCommentInteractor.commentRequester;
        subscriptions.add(RxSchedulers.applySchedulers(requester.comments(view.getSectionType(), view.getStreamItemId()))
                .subscribe(new CommentsLoadedAction(this), new OnErrorLogException()));
    }

    /** Reloads the stream item's own numbers. */
    public void reload() {
        CommentRequester requester = sendCommentInteractor.commentRequester;
        // Only the count is refreshed; on failure the error is logged and the shown count stays as
        // it was.
        subscriptions.add(RxSchedulers.applySchedulers(requester.commentCount(view.getSectionType(), view.getStreamItemId()))
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer numberOfComments) {
                        view.showNumberOfComments(numberOfComments);
                    }
                }, new OnErrorLogException()));
    }

    /** A comment was sent: the field is emptied and the comments load again. */
    public final class CommentSentAction implements Action1<ApiResponse> {
        @Override
        public void call(ApiResponse response) {
            // The field is cleared only after a successful send, and the reload then brings in the
            // new comment.
            view.hideSendingComment();
            view.clearCommentText();
            loadComments();
        }
    }
}
