/*
 * When invoked, publishes the activity given at construction to the presenter's strength bus and
 * returns Unit. postStrengthActivityInfo runs it through DelayedRunnable after a delay.
 */
package workout.presenter;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.activity.strength.presenter.ActivityInfoBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StrengthPostFunction extends Lambda implements Function0 {
    public final WorkoutPresenter presenter;
    public final ActivityInfo activityInfo;

    @Override
    public Object invoke() {
        // The bus is read at invoke time, so an unset bus fails when the delayed post runs, not
        // when it is scheduled.
        ActivityInfoBus strengthDataBus = presenter.strengthDataBus;
        if (strengthDataBus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("strengthDataBus");
            throw null;
        }
        strengthDataBus.publishActivityInfo(activityInfo);
        return Unit.INSTANCE;
    }

    public StrengthPostFunction(WorkoutPresenter presenter, ActivityInfo activityInfo) {
        // The Lambda argument is the arity, which is 0 for a Function0.
        super(0);
        this.presenter = presenter;
        this.activityInfo = activityInfo;
    }
}
