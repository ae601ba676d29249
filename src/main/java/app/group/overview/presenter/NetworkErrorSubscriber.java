/*
 * Ignores the emitted value and switches the presenter's view to the no-network state: the
 * joined-groups header is hidden and an empty state with a network-error icon and message is
 * shown.
 */
package app.group.overview.presenter;

import velrato.android.virtuagym.pro.zonazero.R;

import rx.functions.Action1;

public final class NetworkErrorSubscriber<T> implements Action1 {
    public final GroupOverviewPresenter presenter;

    public NetworkErrorSubscriber(GroupOverviewPresenter groupOverviewPresenter) {
        this.presenter = groupOverviewPresenter;
    }

    @Override
    public void call(Object o) {
        // getView throws if the presenter's view has not been set yet.
        GroupOverviewPresenter.getView(this.presenter).hideJoinedGroupsHeader();
        GroupOverviewPresenter.getView(this.presenter).showEmptyState(R.drawable.ic_no_network_connection, R.string.wifi_connection_error);
    }
}
