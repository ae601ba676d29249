package app.fitness.features.workout.player.playlist;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a workout's playlist: a cardio activity is one item, a strength activity one item per set
 * (an activity without sets still gets one), each with the definition's rest after that set, else
 * the activity's rest.
 */
public class ActivityPlaylistFactory {

    /**
     * The playlist starts at the first item of the activity at startIndex.
     */
    public ActivityPlaylist create(List<ActivityInfo> activities, int startIndex) {
        List<PlaylistItem> items = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < activities.size(); i++) {
            ActivityInfo activityInfo = activities.get(i);
            if (i == startIndex) {
                position = items.size();
            }
            if (activityInfo.isCardio()) {
                items.add(new CardioItem(activityInfo, activityInfo.activity.duration));
            } else {
                int sets = Math.max(1, activityInfo.activity.sets.size());
                for (int set = 0; set < sets; set++) {
                    List<Integer> restSets = activityInfo.definition.restSets;
                    int rest = restSets != null && set < restSets.size() ? restSets.get(set) : activityInfo.activity.restAfterExercise;
                    items.add(new ExerciseSetItem(activityInfo, set, rest));
                }
            }
        }
        return new ActivityPlaylist(items, position);
    }
}
