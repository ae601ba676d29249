/*
 * Builds a filter on the user's club id, counts the matching stored workouts off the main thread,
 * and hands the count to the View on the main thread. subscriptions holds the running query so
 * stop() can drop it. The three public fields are filled from outside and must be set before
 * load().
 */
package velrato.android.virtuagym.structure.presentation.widget.card.coach.clubworkouts.presenter;

import app.ui.view.ViewExtensionsKt;
import elralor.query.ElraLorRepository;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.data.workout.WorkoutFilter;
import velrato.android.common.structure.domain.UserDetails;

/**
 * Counts the club's workouts in the database for the coach library's workouts card; stop() ends a
 * count still running.
 */
public class WorkoutsLibraryCardPresenter {
    public ElraLorRepository elraLorRepository;
    public UserDetails userDetails;
    /**
     * The result goes straight to this view, so it must be set before a count arrives.
     */
    public View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void load() {
        WorkoutFilter filter = new WorkoutFilter();
        filter.clubId = userDetails.getClubId();
        // Only success is handled. The subscription is kept so that stop can cancel it.
        subscriptions.add(ViewExtensionsKt.subscribeOnSuccess(
                ViewExtensionsKt.runOnBackgroundReturnOnMain(elraLorRepository.findFilteredWorkoutsCount(filter, null)),
                (Action1<Integer>) count -> view.showWorkoutCount(count)));
    }

    public void stop() {
        // clear rather than unsubscribe, so the same presenter can load again after stopping.
        subscriptions.clear();
    }

    public interface View {
        void showWorkoutCount(int count);
    }
}
