/*
 * Sends a swipe-to-refresh gesture to the presenter of the fragment given here.
 */
package app.android.fitness.structure.presentation.screen.notification.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh asks the presenter for the notifications again.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationCenterFragment fragment;

    public RefreshListener(NotificationCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The presenter is read at each refresh, so a presenter set after construction is still
        // used.
        fragment.presenter.reload();
    }
}
