/*
 * One-shot pre-draw hook. On the first pre-draw pass it unregisters itself from the view's tree
 * observer. It then tells the first page of the activity's home adapter that it is selected,
 * provided the adapter and that item exist.
 */
package app.home.navfab;

import android.view.View;
import android.view.ViewTreeObserver;

import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;

import app.home.page.BottomNavItemView;

import kotlin.jvm.internal.Intrinsics;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final HomeActivity activity;
    public final View view;

    public PreDrawListener(HomeActivity homeActivity, View view) {
        this.activity = homeActivity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first keeps this from running again on every later frame.
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (this.activity.homeAdapter != null) {
            HomeActivity.HomeAdapter homeAdapter = this.activity.homeAdapter;
            if (homeAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("homeAdapter");
                throw null;
            }
            // Only position 0 is notified, and a null item is skipped quietly.
            BottomNavItemView item = (BottomNavItemView) homeAdapter.getItem(0);
            if (item != null) {
                item.onPageSelected();
            }
        }
        // Returning true lets the current frame go ahead and draw.
        return true;
    }
}
