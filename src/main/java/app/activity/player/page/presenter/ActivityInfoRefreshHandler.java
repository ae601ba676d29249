/*
 * Callback run when an exercise update succeeds: it reloads the view's metadata from the activity
 * info held in the presenter's model, and does nothing when none is set.
 */
package app.activity.player.page.presenter;

import app.exercise.loader.ExerciseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActivityInfoRefreshHandler extends Lambda implements Function1 {
    public final ActivityInfoSaveHandler saveHandler;

    @Override
    public Object invoke(Object o) {
        // The update's result is ignored; the save handler has already put the edited value into
        // the model.
        ExerciseViewModel activityInfo = saveHandler.presenter.getModel().activityInfo;
        if (activityInfo != null) {
            ActivityPlayerPagePresenter.presentActivityInfo(saveHandler.presenter, activityInfo);
        }
        return Unit.INSTANCE;
    }

    public ActivityInfoRefreshHandler(ActivityInfoSaveHandler activityInfoSaveHandler) {
        super(1);
        this.saveHandler = activityInfoSaveHandler;
    }
}
