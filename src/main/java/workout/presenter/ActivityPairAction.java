/*
 * Receives a playlist pair and shows the second item's activity through
 * WorkoutPresenter.showActivityInfo. That call sets the progress, title, menu options and loading
 * state.
 */
package workout.presenter;

import android.util.Pair;

import app.fitness.features.workout.player.playlist.PlaylistItem;
import rx.functions.Action1;

public final class ActivityPairAction<T> implements Action1 {
    public final WorkoutPresenter presenter;

    @Override
    public void call(Object o) {
        Pair pair = (Pair) o;
        WorkoutPresenter.showActivityInfo(presenter, ((PlaylistItem) pair.second).activityInfo);
    }

    public ActivityPairAction(WorkoutPresenter presenter) {
        this.presenter = presenter;
    }
}
