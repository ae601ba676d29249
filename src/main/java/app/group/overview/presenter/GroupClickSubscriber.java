/*
 * Handles a clicked group row by opening the detail screen for that row's group id, using the
 * navigator held by the presenter.
 */
package app.group.overview.presenter;

import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import app.group.cache.row.GroupRow;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class GroupClickSubscriber<T> implements Action1 {
    public final GroupOverviewPresenter presenter;

    public GroupClickSubscriber(GroupOverviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        // The emitted value must be a GroupRow; anything else fails this cast with a
        // ClassCastException.
        GroupRow item = (GroupRow) o;
        Navigator navigator = this.presenter.navigator;
        // If the navigator was never set, this throws an uninitialized-property exception naming
        // it, and the line after it is never reached.
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        }
        navigator.openGroupDetail(item.groupId);
    }
}
