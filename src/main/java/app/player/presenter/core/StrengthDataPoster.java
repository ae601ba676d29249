/*
 * Publishes one fixed exercise on the presenter's strengthDataBus, a different field from
 * activityStrengthDataBus, each time it runs. The bus is looked up at run time.
 */
package app.player.presenter.core;

import app.activity.strength.presenter.ActivityInfoBus;
import app.exercise.loader.ExerciseViewModel;
import kotlin.jvm.internal.Intrinsics;

public  final class StrengthDataPoster implements Runnable {

    public final  ActivityPlayerPresenter presenter;
    public final  ExerciseViewModel activity;

    @Override
    public final void run() {
        ActivityInfoBus bus = this.presenter.strengthDataBus;
        if (bus != null) {
            bus.publishActivityInfo(this.activity);
        } else {
            // If strengthDataBus is still unset when this runs, it throws and nothing is
            // published.
            Intrinsics.throwUninitializedPropertyAccessException("strengthDataBus");
            throw null;
        }
    }

    public StrengthDataPoster(ActivityPlayerPresenter presenter, ExerciseViewModel activity) {

        this.presenter = presenter;
        this.activity = activity;
    }
}
