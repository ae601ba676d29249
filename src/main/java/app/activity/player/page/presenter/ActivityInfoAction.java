package app.activity.player.page.presenter;

import app.exercise.loader.ExerciseViewModel;
import rx.functions.Action1;

/**
 * The page's activity is loaded: the model keeps it, the page shows its metadata and prepares its
 * video, and plays it at once when the page was opened with auto-play.
 */
public final class ActivityInfoAction<T> implements Action1 {
    public final ActivityPlayerPagePresenter presenter;

    @Override
    public void call(Object o) {
        ExerciseViewModel activityInfo = (ExerciseViewModel) o;
        presenter.getModel().activityInfo = activityInfo;
        ActivityPlayerPagePresenter.presentActivityInfo(presenter, activityInfo);
        ActivityPlayerPagePresenter.updateUI(presenter, activityInfo);
        if (presenter.view.isInitialAutoPlayEnabled()) {
            ActivityPlayerPagePresenter.playActivity(presenter, true);
        }
    }

    public ActivityInfoAction(ActivityPlayerPagePresenter presenter) {
        this.presenter = presenter;
    }
}
