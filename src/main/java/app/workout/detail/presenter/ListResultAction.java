/*
 * Kotlin function that takes a list and hands it to the presenter, choosing between addToPlan and
 * scheduleWorkout from the presenter's loaded result. WorkoutDetailPlanClickListener stores it as
 * the pending action when an upgrade is required.
 */
package app.workout.detail.presenter;

import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import java.util.List;

import app.workout.detail.model.WorkoutListResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListResultAction extends Lambda implements Function1 {
    public final WorkoutDetailPresenter presenter;

    public ListResultAction(WorkoutDetailPresenter activityDiaryDayPresenter) {
        super(1);
        this.presenter = activityDiaryDayPresenter;
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        // A null list fails the parameter not-null check and throws.
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
        }
        WorkoutDetailPresenter activityDiaryDayPresenter = this.presenter;
        WorkoutListResult.Result result = activityDiaryDayPresenter.result;
        // result is a late-initialised property; reading it before it is loaded throws
        // UninitializedPropertyAccessException, so nothing is added or scheduled.
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("result");
            throw null;
        } else if (result.hasPlan) {
            activityDiaryDayPresenter.addToPlan(list);
        } else {
            activityDiaryDayPresenter.scheduleWorkout(list);
        }
        return Unit.INSTANCE;
    }
}
