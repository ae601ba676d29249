/*
 * Function taking an Integer that finishes the presenter's activity through the navigator and
 * returns Unit.
 */
package app.workout.detail.presenter;

import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListRetryAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final WorkoutDetailPresenter presenter;

    public ListRetryAction(WorkoutDetailPresenter activityDiaryDayPresenter) {
        super(1);
        this.presenter = activityDiaryDayPresenter;
    }

    @Override
    public Unit invoke(Integer num) {
        // The Integer argument is never read; any value, including null, finishes the screen.
        this.presenter.getNavigator().finishActivity();
        return Unit.INSTANCE;
    }
}
