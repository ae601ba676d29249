/*
 * Function that passes a non-null list straight to the presenter's addToPlan; unlike
 * ListResultAction it never checks whether the result has a plan. WorkoutDetailDayClickListener
 * stores it as a pending action.
 */
package app.workout.detail.presenter;

import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ListSuccessAction extends Lambda implements Function1 {
    public final WorkoutDetailPresenter presenter;

    public ListSuccessAction(WorkoutDetailPresenter activityDiaryDayPresenter) {
        super(1);
        this.presenter = activityDiaryDayPresenter;
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        if (list != null) {
            this.presenter.addToPlan(list);
            return Unit.INSTANCE;
        }
        // A null list throws from the parameter check.
        Intrinsics.checkParameterIsNotNull(null, "it");
        throw null;
    }
}
