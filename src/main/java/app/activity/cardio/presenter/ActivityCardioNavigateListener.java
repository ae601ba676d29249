/*
 * Click handler that opens the activity editor. It reads the presenter's current activity info and
 * its timer running and paused flags, then hands them to the view's navigator. The presenter's
 * view, its activityInfo and that view's navigator must all be set; each one that is missing
 * throws Kotlin's uninitialized-property exception naming it.
 */
package app.activity.cardio.presenter;

import android.view.View;

import app.exercise.loader.ExerciseViewModel;
import app.deeplink.ActivityNavigator;

import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityCardioNavigateListener implements View.OnClickListener {
    public final ActivityCardioDataView view;

    public ActivityCardioNavigateListener(ActivityCardioDataView activityCardioDataView) {
        this.view = activityCardioDataView;
    }

    @Override
    public final void onClick(View it) {
        ActivityCardioPresenter presenter = this.view.getPresenter();
        // The navigator comes from the presenter's own view reference, not from the view captured
        // by this listener.
        ActivityCardioDataView activityCardioDataView = presenter.view;
        if (activityCardioDataView != null) {
            ExerciseViewModel activityInfo = presenter.activityInfo;
            if (activityInfo != null) {
                // The timer flags are read at click time, so the editor gets whatever state the
                // countdown is in at that moment.
                boolean isTimerRunning = presenter.isTimerRunning;
                boolean isTimerPaused = presenter.isTimerPaused;
                ActivityNavigator activityNavigator = activityCardioDataView.navigator;
                if (activityNavigator != null) {
                    activityNavigator.openEditActivity(activityInfo, isTimerRunning, isTimerPaused);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
