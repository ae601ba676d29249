package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter;

import app.schedule.overview.presenter.SchedulePresenter;
import rx.functions.Action1;

/**
 * Error handler of the club's schedules load: the presenter shows the schedule as unavailable.
 */
public final class ScheduleLoadError implements Action1<Throwable> {

    public final SchedulePresenter presenter;

    public ScheduleLoadError(SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        presenter.onSchedulesRetreiveError();
    }
}
