package app.workout.detail.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListRetryAction extends Lambda implements Function1<Integer, Unit> {
    public final ActivityDiaryDayPresenter presenter;

    public ListRetryAction(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
        super(1);
        this.presenter = activityDiaryDayPresenter;
    }

    @Override
    public Unit invoke(Integer num) {
        // The Integer argument is ignored. Any call finishes the current activity.
        this.presenter.getNavigator().finishActivity();
        return Unit.INSTANCE;
    }
}
