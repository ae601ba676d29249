/*
 * Click handler that signals a skip by emitting null on ActivityPlayerViewBus's static
 * skipActivitySubject. The presenter's bus instance is only checked for null: an unset bus throws
 * Kotlin's uninitialized-property exception, but the emission itself goes through the shared
 * static subject.
 */
package app.activity.cardio.presenter;

import android.view.View;

import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerViewBusClickListener implements View.OnClickListener {
    public final ActivityCardioDataView view;

    public PlayerViewBusClickListener(ActivityCardioDataView activityCardioDataView) {
        this.view = activityCardioDataView;
    }

    @Override
    public final void onClick(View it) {
        app.activity.video.presenter.ActivityPlayerViewBus activityPlayerViewBus = this.view.getPresenter().activityPlayerViewBus;
        if (activityPlayerViewBus != null) {
            app.activity.video.presenter.ActivityPlayerViewBus.skipActivitySubject.onNext((Void) null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activityPlayerViewBus");
            throw null;
        }
    }
}
