/*
 * An Rx action that replaces the video presenter's activityInfo with a newly emitted
 * ExerciseViewModel. It does so only once the presenter already holds one and the new value equals
 * it.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.presenter;

import app.activity.video.presenter.ActivityVideoViewPresenter;
import app.exercise.loader.ExerciseViewModel;
import rx.functions.Action1;

/**
 * Cardio values of the shown activity changed: the presenter keeps the new version.
 */
public final class CardioInfoAction implements Action1<ExerciseViewModel> {
    public final ActivityVideoViewPresenter presenter;

    public CardioInfoAction(ActivityVideoViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(ExerciseViewModel activityInfo) {
        // The equals test drops updates that belong to a different activity. An equal value still
        // replaces the old reference, so the presenter ends up holding the latest emitted
        // instance.
        if (presenter.isActivityInfoInitialized && activityInfo.equals(presenter.activityInfo)) {
            presenter.activityInfo = activityInfo;
        }
    }
}
