/*
 * Stores a loaded activity's info in the planner presenter's model and then has the presenter
 * display it, acting as a one-argument function that returns Unit.
 */
package app.player.presenter.actions;

import activity.planner.page.model.PlannerModel;
import app.exercise.loader.ExerciseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityInfoAction extends Lambda implements Function1 {

    public final  ActivityPlannerPagePresenter presenter;

    @Override
    public Object invoke(Object item) {
        ExerciseViewModel activityInfo = (ExerciseViewModel)item;
        // A null item fails the non-null parameter check and throws, so only real info reaches the
        // model.
        if (activityInfo == null) {
            Intrinsics.checkParameterIsNotNull(null, "activityInfo");
            throw null;
        }

        PlannerModel model = this.presenter.model;
        // A missing model throws before anything is stored or shown.
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        } else {
            model.activityInfo = activityInfo;
            this.presenter.showActivityInfo(activityInfo);
            return Unit.INSTANCE;
        }
    }

    public ActivityInfoAction(ActivityPlannerPagePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
