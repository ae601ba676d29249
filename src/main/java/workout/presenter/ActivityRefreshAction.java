/*
 * Applies an updated activity to the running workout. It replaces the equal entry in the
 * presenter's activity list and sets the activity on the playlist's current item. For a cardio
 * item, it also copies the activity's duration.
 */
package workout.presenter;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.util.units.Duration;
import app.fitness.features.workout.player.playlist.ActivityPlaylist;
import app.fitness.features.workout.player.playlist.CardioItem;
import app.fitness.features.workout.player.playlist.PlaylistItem;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class ActivityRefreshAction<T> implements Action1 {
    public final WorkoutPresenter presenter;

    @Override
    public void call(Object o) {
        ActivityInfo activityInfo = (ActivityInfo) o;
        WorkoutPresenter presenter = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull(activityInfo, "activityInfo");
        // Before a playlist exists the update is dropped entirely, including the replacement in
        // the list.
        if (presenter.playlist != null) {
            // Matching uses ActivityInfo.equals through indexOf; when nothing matches, the list
            // stays unchanged and the playlist step still runs.
            presenter.replaceActivity(activityInfo);
            ActivityPlaylist playlist = presenter.playlist;
            if (playlist == null) {
                Intrinsics.throwUninitializedPropertyAccessException("playlist");
                throw null;
            }
            PlaylistItem current = playlist.getCurrent();
            // The current item takes the activity with no id comparison against the item's
            // previous activity.
            current.activityInfo = activityInfo;
            if (current instanceof CardioItem) {
                CardioItem cardioItem = (CardioItem) current;
                Duration duration = activityInfo.activity.duration;
                Intrinsics.checkExpressionValueIsNotNull(duration, "updatedActivity.duration");
                // A cardio item holds its own duration field, so it has to be copied across
                // separately from the activity.
                cardioItem.duration = duration;
            }
        }
    }

    public ActivityRefreshAction(WorkoutPresenter presenter) {
        this.presenter = presenter;
    }
}
