/*
 * Zero-argument function run on the search result presenter; it needs both the presenter's view
 * and its workoutBus to be set, throwing UninitializedPropertyAccessException for whichever is
 * missing. The view is checked first, so a missing view stops everything, while a missing bus
 * fails only after the hint has been shown.
 */
package app.workout.list.presenter;

import app.workout.list.bus.WorkoutBus;

import app.ui.view.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import rx.subjects.PublishSubject;
import kotlin.jvm.internal.Lambda;

/**
 * Lets the view show its first results hint and then announces on the workout bus
 * that the search result workouts have been loaded.
 */
public final class ShowFirstResultsHintAction extends Lambda<Unit> implements Function0<Unit> {
    public final WorkoutSearchResultPresenter presenter;

    public ShowFirstResultsHintAction(WorkoutSearchResultPresenter workoutSearchResultPresenter) {
        super(0);
        this.presenter = workoutSearchResultPresenter;
    }

    @Override
    public Unit invoke() {
        WorkoutSearchResultPresenter.View view2 = this.presenter.view;
        if (view2 != null) {
            view2.showFirstResultsHint();
            WorkoutSearchResultPresenter workoutSearchResultPresenter = this.presenter;
            // The bus instance is only checked, not used; the event goes through the static
            // subject on WorkoutBus.
            if (workoutSearchResultPresenter.workoutBus == null) {
                Intrinsics.throwUninitializedPropertyAccessException("workoutBus");
                throw null;
            }
            PublishSubject subject = WorkoutBus.sOnSearchResultWorkoutsLoaded;
            Intrinsics.checkExpressionValueIsNotNull(subject, "sOnSearchResultWorkoutsLoaded");
            // null is published as the payload, so subscribers receive only the signal.
            ViewExtensionsKt.publishEvent(subject, (Object) null);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }
}
