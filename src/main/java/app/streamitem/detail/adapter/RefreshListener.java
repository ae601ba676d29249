/*
 * Connects the swipe-to-refresh gesture on the stream item detail screen to the presenter. Each
 * refresh asks the activity for its current presenter and calls reload on it, and does nothing
 * else.
 */
package app.streamitem.detail.adapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StreamItemDetailActivity activity;

    public RefreshListener(StreamItemDetailActivity streamItemDetailActivity) {
        this.activity = streamItemDetailActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.getPresenter().reload();
    }
}
