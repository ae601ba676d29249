/*
 * Expands the home presenter's navigation button whenever its Action1 fires; the emitted value is
 * ignored.
 */
package app.home.overview.presenter;

import rx.functions.Action1;

public final class WeekDiarySubscriber<T> implements Action1<Object> {
    public final HomeOverviewPresenter presenter;

    public WeekDiarySubscriber(HomeOverviewPresenter homeOverviewPresenter) {
        this.presenter = homeOverviewPresenter;
    }

    @Override
    public final void call(Object obj) {
        this.presenter.expandFab();
    }
}
