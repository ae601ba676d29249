/*
 * Click listener for an ActivityPlannerPageFragment. Variant 0 makes the fragment's presenter
 * reload, and variant 1 pauses the player through the presenter's view. The presenter is fetched
 * on each click. In variant 1 its view must already be set, or
 * UninitializedPropertyAccessException is thrown.
 */
package unnamed;

import android.view.View;

import activity.planner.page.view.ActivityPlannerPageFragment;
import activity.planner.page.view.ActivityPlayerView;
import kotlin.jvm.internal.Intrinsics;

public final class PresenterRefreshClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    public final Object target;

    public PresenterRefreshClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ((ActivityPlannerPageFragment) this.target).getPresenter().reload();
                return;
            case 1:
                ActivityPlayerView activityPlayerView = ((ActivityPlannerPageFragment) this.target).getPresenter().view;
                if (activityPlayerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                activityPlayerView.pausePlayer();
                return;
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
    }
}
