/*
 * Rx Action1 that ignores the emitted value and refreshes the view of the
 * ActivityDiaryDayPresenter held in target. Both variants do exactly the same. The view is fetched
 * through the static getView accessor on every call, so the current view is refreshed.
 */
package unnamed;

import app.diary.day.presenter.ActivityDiaryDayPresenter;
import rx.functions.Action1;

public final class VoidPresenterAction<T> implements Action1 {
    // Selects which of the shared callbacks this instance runs.
    public final int variant;
    public final Object target;

    public VoidPresenterAction(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void call(Object obj) {
        switch (this.variant) {
            case 0:
                ActivityDiaryDayPresenter.getView((ActivityDiaryDayPresenter) this.target).refresh();
                return;
            case 1:
                ActivityDiaryDayPresenter.getView((ActivityDiaryDayPresenter) this.target).refresh();
                return;
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
    }
}
