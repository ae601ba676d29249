/*
 * A callback that only casts its argument to Number, so a non-number throws ClassCastException. It
 * then closes the presenter's screen with no activity ids, passing only the current number of
 * picks.
 */
package activity.browser.presenter;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearSelectionCallback extends Lambda implements Function1 {
	public final ActivityBrowserPresenter $callbackReceiver;

	public ClearSelectionCallback(ActivityBrowserPresenter activityBrowserPresenter) {
		super(1);
		this.$callbackReceiver = activityBrowserPresenter;
	}

	@Override
	public Object invoke(Object o) {
		((Number) o).intValue();
		ActivityBrowserPresenter.setSelectedUserIds(this.$callbackReceiver, EmptyList.INSTANCE);
		return Unit.INSTANCE;
	}
}
