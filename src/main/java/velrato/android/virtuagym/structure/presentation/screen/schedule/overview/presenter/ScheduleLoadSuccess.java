package velrato.android.virtuagym.structure.presentation.screen.schedule.overview.presenter;

import java.util.List;

import app.schedule.overview.presenter.SchedulePresenter;
import rx.functions.Action1;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleJsonModel;

/**
 * Success handler of the club's schedules load: hands the active schedules, in order, to the
 * presenter.
 */
public final class ScheduleLoadSuccess implements Action1<List<ScheduleJsonModel>> {

    public final SchedulePresenter presenter;

    public ScheduleLoadSuccess(SchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<ScheduleJsonModel> schedules) {
        presenter.onSchedulesLoaded(schedules);
    }
}
