/*
 * Error callback of the statistics load: a throwable of any kind goes to the presenter's error
 * handler, which hides the loader and shows an error message.
 */
package app.statistics.presenter;

import rx.functions.Action1;

public final class StatisticsErrorSubscriber<T> implements Action1 {
    public final StatisticsCardPresenter presenter;

    public StatisticsErrorSubscriber(StatisticsCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        presenter.onErrorLoadingStatistics();
    }
}
