/*
 * An Rx action for a further page of items. It marks each item as picked or not from the
 * presenter's current selection, then appends the page through addItems instead of replacing the
 * list.
 */
package activity.browser.presenter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class ItemsSubscriber<T> implements Action1 {
	public final ActivityBrowserPresenter presenter;

	public ItemsSubscriber(ActivityBrowserPresenter activityBrowserPresenter) {
		this.presenter = activityBrowserPresenter;
	}

	@Override
	public void call(Object o) {
		List list2 = (List) o;
		ActivityBrowserPresenter activityBrowserPresenter = this.presenter;
		// A null page fails here, before selection flags are touched or anything reaches the view.
		Intrinsics.checkExpressionValueIsNotNull(list2, "items");
		ActivityBrowserPresenter.applySelection(activityBrowserPresenter, list2);
		ActivityBrowserPresenter.getView(this.presenter).addItems(list2);
	}
}
