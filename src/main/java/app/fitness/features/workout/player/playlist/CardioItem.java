/*
 * A cardio activity's playlist entry, holding the duration the factory passes in, which is the
 * activity's own.
 */
package app.fitness.features.workout.player.playlist;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.util.units.Duration;

/**
 * A cardio activity, played for its duration.
 */
public class CardioItem extends PlaylistItem {
    public Duration duration;

    public CardioItem(ActivityInfo activityInfo, Duration duration) {
        super(activityInfo);
        this.duration = duration;
    }
}
