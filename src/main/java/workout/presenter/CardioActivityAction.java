/*
 * Ignores the emitted value and works with the activity given at construction. It schedules that
 * activity onto the strength bus after 200 ms and publishes it to the cardio bus straight away.
 * After 250 ms, PlayerUpdateFunction pushes the current item's rest period or duration to the
 * player.
 */
package workout.presenter;

import android.os.Handler;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.activity.cardio.presenter.ActivityCardioBus;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class CardioActivityAction<T> implements Action1 {
    public final WorkoutPresenter presenter;
    public final ActivityInfo activityInfo;

    @Override
    public void call(Object o) {
        WorkoutPresenter.postStrengthActivityInfo(presenter, activityInfo);
        ActivityCardioBus cardioDataBus = presenter.cardioDataBus;
        if (cardioDataBus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cardioDataBus");
            throw null;
        }
        // The cardio bus gets the activity immediately, while the strength post is only queued.
        cardioDataBus.publishActivityInfo(activityInfo);
        PlayerUpdateFunction playerUpdateFunction = new PlayerUpdateFunction(presenter);
        // new Handler() binds to the calling thread's Looper, so call must run on a thread that
        // has one. Both delayed posts share that Looper, and the 250 ms update runs after the 200
        // ms strength post.
        new Handler().postDelayed(new DelayedRunnable(playerUpdateFunction), 250L);
    }

    public CardioActivityAction(WorkoutPresenter presenter, ActivityInfo activityInfo) {
        this.presenter = presenter;
        this.activityInfo = activityInfo;
    }
}
