/*
 * Handles a failed comment like: it reloads the presenter, then tells the view to show the like
 * error. The throwable itself is not inspected.
 */
package app.streamitem.detail.callbacks;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class LikeErrorAction<T> implements Action1 {
    public final StreamItemDetailPresenter presenter;

    @Override
    public void call(Object obj) {
        Throwable it = (Throwable) obj;
        StreamItemDetailPresenter streamItemDetailPresenter = this.presenter;
        streamItemDetailPresenter.reload();
        StreamItemDetailPresenter.View view = streamItemDetailPresenter.view;
        // If the view is not set, an uninitialized-property error is thrown after the reload has
        // already run.
        if (view != null) {
            view.showLikeError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    public LikeErrorAction(StreamItemDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
