/*
 * Click handler for choosing days on the workout detail screen. If the presenter requires an
 * upgrade, it stores a ListSuccessAction as the presenter's pending action and opens the feature
 * screen; otherwise it asks the presenter to select days directly.
 */
package app.workout.detail.view;

import android.view.View;

import app.deeplink.ActivityNavigator;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import app.workout.detail.presenter.ListSuccessAction;

import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutDetailDayClickListener implements View.OnClickListener {
    public final WorkoutDetailActivity activity;

    public WorkoutDetailDayClickListener(WorkoutDetailActivity workoutDetailActivity) {
        this.activity = workoutDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        WorkoutDetailPresenter presenter = this.activity.getPresenter();
        if (presenter.requiresUpgrade()) {
            // The pending action is set before the feature screen opens; ListSuccessAction adds
            // whatever list it later receives to the plan.
            presenter.pendingAction = new ListSuccessAction(presenter);
            ActivityNavigator navigator = presenter.navigator;
            // The navigator must already be set, or an UninitializedPropertyAccessException is
            // thrown and the feature screen is not opened.
            if (navigator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navigator");
                throw null;
            }
            navigator.openFeatureScreen();
            return;
        }
        presenter.selectDays();
    }
}
