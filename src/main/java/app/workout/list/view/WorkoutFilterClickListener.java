/*
 * Click handler that opens the workout filter screen for the list's presenter. It checks the
 * presenter, its navigator, the current filter and the navigator's activity in turn, throwing an
 * uninitialized-property exception for the first missing one. It then builds an intent for
 * WorkoutFilterActivity carrying the current filter and starts it for a result through the
 * navigator.
 */
package app.workout.list.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.deeplink.ActivityNavigator;
import app.workout.list.presenter.WorkoutSearchResultPresenter;

import velrato.android.common.structure.data.workout.WorkoutFilter;
import velrato.android.virtuagym.structure.presentation.screen.workout.filter.view.WorkoutFilterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutFilterClickListener implements View.OnClickListener {
    public final WorkoutListView owner;

    public WorkoutFilterClickListener(WorkoutListView workoutListView) {
        this.owner = workoutListView;
    }

    @Override
    public final void onClick(View view) {
        WorkoutSearchResultPresenter workoutSearchResultPresenter = this.owner.presenter;
        if (workoutSearchResultPresenter != null) {
            ActivityNavigator activityNavigator = workoutSearchResultPresenter.navigator;
            if (activityNavigator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navigator");
                throw null;
            }
            WorkoutFilter workoutFilter = workoutSearchResultPresenter.workoutFilter;
            if (workoutFilter != null) {
                WorkoutFilterActivity.Companion companion = WorkoutFilterActivity.Companion;
                Activity activity = activityNavigator.activity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                } else if (companion != null) {
                    Intent intent = new Intent(activity, WorkoutFilterActivity.class);
                    // The filter travels under the extra_workout_filter key, so whatever reads it
                    // on the other side has to use that same key.
                    intent.putExtra("extra_workout_filter", workoutFilter);
                    // Request code 10 identifies this launch when the result comes back; changing
                    // it means changing whatever matches that code when handling the result.
                    activityNavigator.startIntentForResult(intent, 10, null);
                } else {
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("workoutFilter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }
}
