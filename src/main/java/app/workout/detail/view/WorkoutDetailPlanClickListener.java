/*
 * Click handler for the plan action on the workout detail screen. When an upgrade is required it
 * defers the work by storing a ListResultAction as the pending action and opening the feature
 * screen. Otherwise it branches on the presenter's loaded result: with a plan it lets the user
 * select days, and without one it schedules the workout for the user's current day only.
 */
package app.workout.detail.view;

import android.view.View;

import app.deeplink.ActivityNavigator;
import app.util.CollectionUtils;
import app.workout.detail.model.WorkoutListResult;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import app.workout.detail.presenter.ListResultAction;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutDetailPlanClickListener implements View.OnClickListener {
    public final WorkoutDetailActivity activity;

    public WorkoutDetailPlanClickListener(WorkoutDetailActivity workoutDetailActivity) {
        this.activity = workoutDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        WorkoutDetailPresenter presenter = this.activity.getPresenter();
        if (presenter.requiresUpgrade()) {
            // Unlike the direct path below, the deferred ListResultAction sends its list straight
            // to addToPlan or scheduleWorkout without going through selectDays.
            presenter.pendingAction = new ListResultAction(presenter);
            ActivityNavigator navigator = presenter.navigator;
            if (navigator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navigator");
                throw null;
            }
            navigator.openFeatureScreen();
            return;
        }
        WorkoutListResult.Result result = presenter.result;
        // Both result and userDetails must be loaded before the click; a missing one throws
        // UninitializedPropertyAccessException.
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("result");
            throw null;
        } else if (result.hasPlan) {
            presenter.selectDays();
        } else {
            UserDetails userDetails = presenter.userDetails;
            if (userDetails != null) {
                // scheduleWorkout takes a list, so the single current day is wrapped in one.
                presenter.scheduleWorkout(CollectionUtils.toList(userDetails.getCurrentDay()));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                throw null;
            }
        }
    }
}
