/*
 * Bridges the common RetryAction type to one WorkoutDetailPresenter: each onRetry call forwards to
 * that presenter's reload, with no state beyond the presenter reference.
 */
package app.workout.detail.presenter;

import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import velrato.android.common.structure.domain.retry.RetryAction;

/**
 * Reloads the presenter when a retry is requested.
 */
public final class PresenterRetryAction extends RetryAction {
    public final WorkoutDetailPresenter presenter;

    public PresenterRetryAction(WorkoutDetailPresenter activityDiaryDayPresenter) {
        this.presenter = activityDiaryDayPresenter;
    }

    @Override
    public void onRetry() {
        this.presenter.reload();
    }
}
