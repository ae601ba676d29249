package velrato.android.ui.activity.presentation.screen.activity.notes.presenter;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.application.activityinfo.ActivityInfoInteractor;

/**
 * The notes screen's presenter: its view, the interactor that stores the activity, and the save
 * in progress.
 */
public class ActivityNotesPresenter {
    /** The component's interactor; the notes screen calls nothing on it. */
    public Object interactor;
    public ActivityInfoInteractor activityInfoInteractor;
    public View view;
    public final CompositeSubscription disposables = new CompositeSubscription();

    public interface View {
        boolean autoSaveEnabled();

        /** The activity with its notes as the screen holds it (Activity has a getActivityInfo of its own). */
        ActivityInfo getActivityInfoFromIntent();

        void goToEditNoteScreen(int requestCode);

        void goBack();
    }
}
