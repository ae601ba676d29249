package app.fitness.features.workout.player.playlist;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;

/**
 * One step of the workout playlist: an activity, played as a whole or one of its sets.
 */
public class PlaylistItem {
    public ActivityInfo activityInfo;

    public PlaylistItem(ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }
}
