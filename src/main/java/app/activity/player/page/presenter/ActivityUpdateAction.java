/*
 * Takes an updated activity, makes it the model's current activity, and has the presenter present
 * it.
 */
package app.activity.player.page.presenter;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class ActivityUpdateAction<T> implements Action1 {
    public final ActivityPlayerPagePresenter presenter;

    @Override
    public void call(Object o) {
        ActivityInfo activityInfo = (ActivityInfo) o;
        // The model is set before presenting, so anything presentActivityInfo reads from the model
        // already sees the new activity.
        this.presenter.getModel().activityInfo = activityInfo;
        ActivityPlayerPagePresenter presenter = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull(activityInfo, "activityInfo");
        ActivityPlayerPagePresenter.presentActivityInfo(presenter, activityInfo);
    }

    public ActivityUpdateAction(ActivityPlayerPagePresenter presenter) {
        this.presenter = presenter;
    }
}
