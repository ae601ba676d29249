package app.android.common.structure.domain.sync;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh listener that hands the refresh to its subclass.
 */
public abstract class BaseSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    @Override
    public void onRefresh() {
        onSwipeToRefresh();
    }

    public abstract void onSwipeToRefresh();
}
