/*
 * Subscriber for the presenter's countdown. It casts each emitted Duration, the seconds remaining,
 * and passes it to showDuration, which writes it to the main stat; a null value fails the Kotlin
 * null check first.
 */
package app.activity.cardio.presenter;

import app.util.units.Duration;

import kotlin.jvm.internal.Intrinsics;

public final class RemainingDurationAction<T> implements rx.functions.Action1 {
    public final ActivityCardioPresenter presenter;

    public RemainingDurationAction(ActivityCardioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(Object value) {
        Duration remainingDuration = (Duration) value;
        ActivityCardioPresenter activityCardioPresenter = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull((Object) remainingDuration, "remainingDuration");
        activityCardioPresenter.showDuration(remainingDuration);
    }
}
