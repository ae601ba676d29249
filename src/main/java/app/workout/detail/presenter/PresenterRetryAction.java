package app.workout.detail.presenter;

import velrato.android.common.structure.domain.retry.RetryAction;

/**
 * Reloads the presenter when a retry is requested.
 */
public final class PresenterRetryAction extends RetryAction {
    public final ActivityDiaryDayPresenter presenter;

    public PresenterRetryAction(ActivityDiaryDayPresenter activityDiaryDayPresenter) {
        this.presenter = activityDiaryDayPresenter;
    }

    @Override
    public void onRetry() {
        // Each retry request triggers a full reload of the presenter.
        this.presenter.reload();
    }
}
