package app.activity.detail.page.presenter;

import app.exercise.loader.ExerciseViewModel;
import rx.functions.Action1;

/**
 * Shows the page's activity again when its sets changed (a set edited, the detail screen's save).
 */
public final class ActivityDetailPageResumeListener implements Action1<ExerciseViewModel> {
    public final ActivityDetailPagePresenter presenter;

    public ActivityDetailPageResumeListener(ActivityDetailPagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ExerciseViewModel activityInfo) {
        presenter.showActivityInfo(activityInfo);
    }
}
