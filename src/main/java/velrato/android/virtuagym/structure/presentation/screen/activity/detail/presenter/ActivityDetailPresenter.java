/*
 * Receives activity info from the load and save subscribers, records it on the interactor and
 * updates the view's title and instructions menu item. Every field except subscriptions is
 * assigned from outside. The view and the interactor must both be set before showActivityInfo
 * runs, or it throws a NullPointerException.
 */
package velrato.android.virtuagym.structure.presentation.screen.activity.detail.presenter;

import app.core.base.Preferences;
import app.exercise.loader.ExerciseUpdater;
import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import rx.subscriptions.CompositeSubscription;
import velrato.android.ui.activity.presentation.widget.activity.formatter.ActivityValueFormatter;
import velrato.android.ui.activity.presentation.widget.activity.model.ActivityModelMapper;
import velrato.android.virtuagym.structure.presentation.screen.activity.detail.model.ActivityDetailInteractor;
import velrato.android.virtuagym.structure.presentation.screen.activity.detail.view.ActivityDetailView;

/**
 * Presents one activity with its definition: the screen's title and the instructions menu item.
 */
public class ActivityDetailPresenter {
    public Preferences appSettings;
    public ExerciseUpdater activityUpdater;
    public ActivityDetailInteractor interactor;
    public ActivityModelMapper activityModelMapper;
    public ActivityModelMapper activityInfoModelMapper;
    public ActivityValueFormatter valueFormatter;
    public ActivityDetailView view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    /** Titles the screen with the definition's name; the instructions item shows when it has any. */
    public void showActivityInfo(ActivityInfo activityInfo) {
        // This is written before any view call, so the interactor holds the info even if a view
        // call then throws.
        interactor.activityInfo = activityInfo;
        view.setTitle(activityInfo.definition.name);
        // A definition with zero instructions gets no menu option. The instructions list must not
        // be null, since isEmpty() would throw.
        if (activityInfo.definition.instructions.isEmpty()) {
            view.hideInstructionsAsMenuOptions();
        } else {
            view.showInstructionsAsMenuOption();
        }
    }
}
