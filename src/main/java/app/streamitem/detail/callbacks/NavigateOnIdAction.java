/*
 * Opens the profile of the user whose id arrives as the emitted Integer, through the presenter's
 * navigator.
 */
package app.streamitem.detail.callbacks;

import app.deeplink.ActivityNavigator;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class NavigateOnIdAction<T> implements Action1 {
    public final StreamItemDetailPresenter presenter;

    @Override
    public void call(Object obj) {
        Integer id = (Integer) obj;
        ActivityNavigator activityNavigator = this.presenter.navigator;
        // The navigator is checked first, so a missing navigator throws even when the id is also
        // null.
        if (activityNavigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        } else if (id != null) {
            activityNavigator.openUserProfile(id.intValue());
        } else {
            // A null id throws a NullPointerException instead of navigating.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public NavigateOnIdAction(StreamItemDetailPresenter presenter) {
        this.presenter = presenter;
    }
}
