/*
 * Handles a failed comment send: it hides the sending indicator and shows the send-comment error
 * on the presenter's view.
 */
package app.streamitem.detail.callbacks;

import rx.functions.Action1;

public final class ReloadAfterErrorAction<T> implements Action1 {
    public final StreamItemDetailPresenter presenter;

    @Override
    public void call(Object obj) {
        Throwable it = (Throwable) obj;
        // The throwable is not inspected, so every failure gets the same message.
        StreamItemDetailPresenter.access$getView$p(this.presenter).hideSendingComment();
        StreamItemDetailPresenter.access$getView$p(this.presenter).showSendCommentError();
    }

    public ReloadAfterErrorAction(StreamItemDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
