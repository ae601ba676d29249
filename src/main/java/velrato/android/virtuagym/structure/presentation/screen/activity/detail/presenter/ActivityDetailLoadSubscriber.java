/*
 * Hands each loaded activity info to the presenter, which titles the screen and toggles the
 * instructions item.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.detail.presenter;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import rx.functions.Action1;

/**
 * Shows the loaded activity on the detail screen.
 */
public final class ActivityDetailLoadSubscriber implements Action1<ActivityInfo> {
    /**
     * Final, so every emission reaches the same presenter.
     */
    public final ActivityDetailPresenter presenter;

    public ActivityDetailLoadSubscriber(ActivityDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ActivityInfo activityInfo) {
        presenter.showActivityInfo(activityInfo);
    }
}
