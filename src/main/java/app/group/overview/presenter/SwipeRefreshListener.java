/*
 * On swipe-to-refresh, reloads joined groups from the local database through the presenter, then
 * shows the joined-groups header and hides the other-groups header.
 */
package app.group.overview.presenter;

import app.android.common.structure.domain.sync.BaseSwipeRefreshListener;

public final class SwipeRefreshListener extends BaseSwipeRefreshListener {
    public final GroupOverviewPresenter presenter;

    public SwipeRefreshListener(GroupOverviewPresenter groupOverviewPresenter) {
        this.presenter = groupOverviewPresenter;
    }

    @Override
    public void onSwipeToRefresh() {
        // The reload finishes later, and its callback may show or hide these headers again.
        this.presenter.refreshJoinedGroupsFromLocal();
        GroupOverviewPresenter.getView(this.presenter).showJoinedGroupsHeader();
        GroupOverviewPresenter.getView(this.presenter).hideOtherGroupsHeader();
    }
}
