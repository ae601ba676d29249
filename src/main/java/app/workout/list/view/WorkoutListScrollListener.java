/*
 * Scroll listener for the workout list that publishes a null event on
 * WorkoutBus.sOnWorkoutListScrolled each time the user starts dragging the list. Other scroll
 * states publish nothing, and the superclass handler runs whenever nothing has thrown.
 */
package app.workout.list.view;

import androidx.recyclerview.widget.RecyclerView;

import app.workout.list.bus.WorkoutBus;
import app.workout.list.presenter.WorkoutSearchResultPresenter;

import app.ui.view.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import rx.subjects.PublishSubject;

public final class WorkoutListScrollListener extends RecyclerView.OnScrollListener {
    public final WorkoutListView owner;

    public WorkoutListScrollListener(WorkoutListView workoutListView) {
        this.owner = workoutListView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (recyclerView == null) {
            Intrinsics.checkParameterIsNotNull(null, "recyclerView");
            throw null;
        } else if (i == RecyclerView.SCROLL_STATE_DRAGGING) {
            WorkoutSearchResultPresenter workoutSearchResultPresenter = this.owner.presenter;
            if (workoutSearchResultPresenter != null) {
                // The presenter and its bus must both be set before the first drag, or an
                // UninitializedPropertyAccessException is thrown and the superclass call is
                // skipped.
                if (workoutSearchResultPresenter.workoutBus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("workoutBus");
                    throw null;
                }
                PublishSubject subject = WorkoutBus.sOnWorkoutListScrolled;
                Intrinsics.checkExpressionValueIsNotNull(subject, "sOnWorkoutListScrolled");
                ViewExtensionsKt.publishEvent(subject, (Object) null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        }
        super.onScrollStateChanged(recyclerView, i);
    }
}
