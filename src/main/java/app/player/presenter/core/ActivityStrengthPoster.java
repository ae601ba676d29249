/*
 * Publishes one fixed exercise on the presenter's activityStrengthDataBus when run, and the bus is
 * read at run time rather than at construction.
 */
package app.player.presenter.core;

import app.activity.strength.presenter.ActivityInfoBus;
import app.exercise.loader.ExerciseViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityStrengthPoster implements Runnable {

    public final  ActivityPlayerPresenter presenter;
    /**
     * The exercise is captured once, so each run publishes the same exercise again.
     */
    public final  ExerciseViewModel activity;

    @Override
    public final void run() {
        ActivityInfoBus bus = this.presenter.activityStrengthDataBus;
        if (bus != null) {
            bus.publishActivityInfo(this.activity);
        } else {
            // Running before activityStrengthDataBus is assigned throws instead of publishing.
            Intrinsics.throwUninitializedPropertyAccessException("activityStrengthDataBus");
            throw null;
        }
    }

    public ActivityStrengthPoster(ActivityPlayerPresenter presenter, ExerciseViewModel activity) {

        this.presenter = presenter;
        this.activity = activity;
    }
}
