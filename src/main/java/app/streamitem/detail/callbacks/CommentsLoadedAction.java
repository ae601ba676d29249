/*
 * Handles a loaded list of comment items by calling the presenter's reload and then passing the
 * list to the view.
 */
package app.streamitem.detail.callbacks;

import java.util.Collection;
import java.util.List;

import app.streamitem.detail.model.StreamItemDetailCommentItem;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class CommentsLoadedAction<T> implements Action1 {
    public final StreamItemDetailPresenter presenter;

    @Override
    public void call(Object obj) {
        // The cast is unchecked, so a value that is not a List fails here with a
        // ClassCastException.
        List<? extends StreamItemDetailCommentItem> items = (List) obj;
        this.presenter.reload();
        StreamItemDetailPresenter.View view = StreamItemDetailPresenter.access$getView$p(this.presenter);
        Intrinsics.checkExpressionValueIsNotNull((Object) items, "items");
        // toList gives the view a new list, so later changes to the incoming list do not reach it.
        view.setItems(kotlin.collections.CollectionsKt.toList((Collection) items));
    }

    public CommentsLoadedAction(StreamItemDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
