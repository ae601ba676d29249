/*
 * Last step of the presenter's load chain: it passes the graph entries to the presenter to
 * display, then logs how many milliseconds have passed since presenter.time, which loadActivity
 * set when loading began.
 */
package app.heartrate.measurement.presenter;

import java.util.List;

import rx.functions.Action1;

public final class GraphShowAction<T> implements Action1 {
    public final HeartRateMeasurementPresenter presenter;

    @Override
    public void call(Object o) {
        List graphEntries = (List) o;
        HeartRateMeasurementPresenter presenter = this.presenter;
        presenter.showGraphSummary(graphEntries);
        d2.e.a.e.d0.e.b("Elapsed time : " + (System.currentTimeMillis() - this.presenter.time));
    }

    public GraphShowAction(HeartRateMeasurementPresenter presenter) {
        this.presenter = presenter;
    }
}
