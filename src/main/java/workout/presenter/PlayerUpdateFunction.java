/*
 * Pushes the current playlist item's timing to the player. An exercise set sends its rest period
 * through playerBus.publishRestPeriod, and a cardio item sends its duration onto
 * ActivityPlayerBus.INSTANCE.subject. Any other item type, or a playlist that is not yet built,
 * publishes nothing.
 */
package workout.presenter;

import app.util.units.Duration;
import app.ui.activity.player.ActivityPlayerBus;
import app.fitness.features.workout.player.playlist.CardioItem;
import app.fitness.features.workout.player.playlist.ExerciseSetItem;
import app.fitness.features.workout.player.playlist.PlaylistItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayerUpdateFunction extends Lambda implements Function0 {
    public final WorkoutPresenter presenter;

    @Override
    public Object invoke() {
        WorkoutPresenter presenter = this.presenter;
        // Because the field is checked first, running before the playlist loads does nothing
        // instead of throwing in requirePlaylist.
        if (presenter.playlist != null) {
            PlaylistItem current = WorkoutPresenter.requirePlaylist(presenter).getCurrent();
            if (current instanceof ExerciseSetItem) {
                ActivityPlayerBus playerBus = this.presenter.playerBus;
                if (playerBus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerBus");
                    throw null;
                }
                // The rest period is the one stored on the set item, not one recomputed from
                // preferences.
                playerBus.publishRestPeriod(((ExerciseSetItem) current).restPeriod);
            } else if (current instanceof CardioItem) {
                // Only the presenter's bus field is checked here; the duration itself goes through
                // the shared INSTANCE subject.
                if (this.presenter.playerBus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerBus");
                    throw null;
                }
                Duration duration = ((CardioItem) current).duration;
                ActivityPlayerBus.INSTANCE.subject.onNext(duration);
            }
        }
        return Unit.INSTANCE;
    }

    public PlayerUpdateFunction(WorkoutPresenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
