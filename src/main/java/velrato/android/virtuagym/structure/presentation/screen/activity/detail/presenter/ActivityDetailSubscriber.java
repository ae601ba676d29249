package velrato.android.virtuagym.structure.presentation.screen.activity.detail.presenter;

import app.activity.strength.presenter.ActivityInfoBus;
import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import rx.functions.Action1;

/**
 * Once the activity's values are saved, the screen shows the activity info and hands it to its page.
 */
public final class ActivityDetailSubscriber implements Action1<Integer> {
    public final ActivityDetailPresenter presenter;
    public final ActivityInfo activityInfo;

    public ActivityDetailSubscriber(ActivityDetailPresenter presenter, ActivityInfo activityInfo) {
        this.presenter = presenter;
        this.activityInfo = activityInfo;
    }

    @Override
    public void call(Integer rows) {
        presenter.showActivityInfo(activityInfo);
        new ActivityInfoBus().publishActivityInfo(activityInfo);
    }
}
