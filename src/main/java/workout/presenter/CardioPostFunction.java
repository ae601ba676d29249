/*
 * When invoked, publishes the activity given at construction to the presenter's cardio bus and
 * returns Unit. This makes it usable as a no-argument function, for example inside
 * DelayedRunnable.
 */
package workout.presenter;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.activity.cardio.presenter.ActivityCardioBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CardioPostFunction extends Lambda implements Function0 {
    public final WorkoutPresenter presenter;
    public final ActivityInfo activityInfo;

    @Override
    public Object invoke() {
        // The bus is read at invoke time, so it only has to be set by the time a delayed post
        // runs.
        ActivityCardioBus cardioDataBus = presenter.cardioDataBus;
        if (cardioDataBus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardioDataBus");
            throw null;
        }
        cardioDataBus.publishActivityInfo(activityInfo);
        return Unit.INSTANCE;
    }

    public CardioPostFunction(WorkoutPresenter presenter, ActivityInfo activityInfo) {
        // The Lambda argument is the arity, which is 0 for a Function0.
        super(0);
        this.presenter = presenter;
        this.activityInfo = activityInfo;
    }
}
