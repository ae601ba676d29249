package app.fitness.features.workout.player.playlist;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;

/**
 * One set of a strength activity, with the rest in seconds that follows it.
 */
public class ExerciseSetItem extends PlaylistItem {
    public final int setIndex;
    public final int restPeriod;

    public ExerciseSetItem(ActivityInfo activityInfo, int setIndex, int restPeriod) {
        super(activityInfo);
        this.setIndex = setIndex;
        this.restPeriod = restPeriod;
    }
}
