/*
 * Hands a loaded activity to the presenter's onActivityLoaded, which shows its metadata only when
 * it is the page's activity but plays it in every case.
 */
package app.activity.detail.page.presenter;

import app.exercise.loader.ExerciseViewModel;
import rx.functions.Action1;

/**
 * Shows and plays the page's activity once it is loaded.
 */
public final class ActivityDetailPageLoader implements Action1<ExerciseViewModel> {
    public final ActivityDetailPagePresenter presenter;

    public ActivityDetailPageLoader(ActivityDetailPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ExerciseViewModel activityInfo) {
        presenter.onActivityLoaded(activityInfo);
    }
}
