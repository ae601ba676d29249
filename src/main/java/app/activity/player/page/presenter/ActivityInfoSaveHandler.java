/*
 * Callback that takes an edited exercise view model and stores it in the presenter's model. It
 * then sends the exercise to the repository update through subscribeOnSuccess, with an
 * ActivityInfoRefreshHandler as the callback that redraws the view's metadata.
 */
package app.activity.player.page.presenter;

import app.exercise.loader.ExerciseViewModel;
import app.ui.view.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import rx.Subscription;

public final class ActivityInfoSaveHandler extends Lambda implements Function1 {
    public final ActivityPlayerPagePresenter presenter;

    @Override
    public Object invoke(Object o) {
        ExerciseViewModel activityInfo = (ExerciseViewModel) o;
        // The value is assigned before the update starts, because the refresh handler rereads the
        // model and must see this value.
        this.presenter.getModel().activityInfo = activityInfo;
        Subscription subscription = ViewExtensionsKt.subscribeOnSuccess(this.presenter.getModel().repository.updateActivity(activityInfo.exercise), new ActivityInfoRefreshHandler(this));
        this.presenter.subscriptions.add(subscription);
        return Unit.INSTANCE;
    }

    public ActivityInfoSaveHandler(ActivityPlayerPagePresenter activityPlayerPagePresenter) {
        super(1);
        this.presenter = activityPlayerPagePresenter;
    }
}
