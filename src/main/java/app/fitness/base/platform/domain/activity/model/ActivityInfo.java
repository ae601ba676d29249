package app.fitness.base.platform.domain.activity.model;

import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinition;
import app.exercise.loader.ExerciseViewModel;

/**
 * An activity of the workout player with its definition: the exercise view model under the names
 * the player reads (activity, definition).
 */
public class ActivityInfo extends ExerciseViewModel {
    public final Activity2 activity;
    public final ActivityDefinition definition;

    public ActivityInfo(Activity2 activity, ActivityDefinition definition) {
        super(activity, definition);
        this.activity = activity;
        this.definition = definition;
    }

    public ActivityDefinition getActivityDefinition() {
        return definition;
    }

    /** The activity's row id; 0 while it is not stored. */
    public long getActivityLocalId() {
        return activity.localId == null ? 0L : activity.localId;
    }
}
