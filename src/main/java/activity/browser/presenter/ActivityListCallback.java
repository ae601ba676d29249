/*
 * A one-argument callback that passes the list of saved activities it receives to
 * setSelectedUserIds for its presenter, which closes the screen with their local ids. A null list
 * throws before the presenter is reached.
 */
package activity.browser.presenter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityListCallback extends Lambda implements Function1 {
	public final ActivityBrowserPresenter $callbackReceiver;

	public ActivityListCallback(ActivityBrowserPresenter activityBrowserPresenter) {
		super(1);
		this.$callbackReceiver = activityBrowserPresenter;
	}

	@Override
	public Object invoke(Object o) {
		List list = (List) o;
		if (list != null) {
			ActivityBrowserPresenter.setSelectedUserIds(this.$callbackReceiver, list);
			return Unit.INSTANCE;
		} else {
			Intrinsics.checkParameterIsNotNull(null, "it");
			throw null;
		}
	}
}
