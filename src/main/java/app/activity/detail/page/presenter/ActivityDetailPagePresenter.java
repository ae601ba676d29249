package app.activity.detail.page.presenter;

import app.activity.cardio.presenter.ActivityCardioBus;
import app.activity.detail.page.interactor.ActivityDetailPageInteractor;
import app.activity.detail.page.view.ActivityDetailPageView;
import app.activity.player.page.model.ActivityPlayerPageModel;
import app.activity.strength.presenter.ActivityInfoBus;
import app.exercise.loader.ExerciseViewModel;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Shows the detail screen's activity: its video once loaded, its metadata whenever it changes,
 * with weights and editing as the screen was opened.
 */
public class ActivityDetailPagePresenter {
    public ActivityPlayerPageModel pageData;
    public ActivityDetailPageInteractor interactor;
    public ActivityCardioBus activityPlayerViewBus;
    public ActivityInfoBus activityInfoBus;
    public ActivityDetailPageView view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public void onActivityLoaded(ExerciseViewModel activityInfo) {
        showActivityInfo(activityInfo);
        view.playActivityInfo(activityInfo);
    }

    /** An activity info of another activity is not this page's and changes nothing. */
    public void showActivityInfo(ExerciseViewModel activityInfo) {
        Long localId = activityInfo.exercise.localId;
        if (localId == null || localId != view.getActivityLocalId()) {
            return;
        }
        pageData.activityInfo = activityInfo;
        boolean editable = view.getIsEditable();
        view.setActivityNote(editable, editable);
        if (view.getShowWeights()) {
            view.showWeights();
        } else {
            view.hideWeights();
        }
        if (editable) {
            view.enableEditing();
        } else {
            view.disableEditing();
        }
        view.loadMetadata(activityInfo);
    }

    /** The cardio values of the page's activity as its data view changed them. */
    public class ActivityDetailPageObserver implements Action1<ExerciseViewModel> {
        @Override
        public void call(ExerciseViewModel activityInfo) {
            showActivityInfo(activityInfo);
        }
    }
}
