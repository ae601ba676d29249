/*
 * Handles a failed comment unlike: it reloads the presenter, then shows the same like error that a
 * failed like shows.
 */
package app.streamitem.detail.callbacks;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class UnlikeErrorAction<T> implements Action1 {
    public final StreamItemDetailPresenter presenter;

    @Override
    public void call(Object obj) {
        Throwable it = (Throwable) obj;
        StreamItemDetailPresenter streamItemDetailPresenter = this.presenter;
        streamItemDetailPresenter.reload();
        // If the view is not set, an uninitialized-property error is thrown after the reload has
        // already run.
        StreamItemDetailPresenter.View view = streamItemDetailPresenter.view;
        if (view != null) {
            view.showLikeError();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    public UnlikeErrorAction(StreamItemDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
