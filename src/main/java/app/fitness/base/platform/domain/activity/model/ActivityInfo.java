package app.fitness.base.platform.domain.activity.model;

import app.activity.mapper.Activity2;
import app.activitydefinition.model.ActivityDefinition;

/**
 * One activity of the player together with the definition it is an instance of.
 */
public class ActivityInfo {

    public Activity2 activity;
    public ActivityDefinition definition;

    public ActivityInfo(Activity2 activity, ActivityDefinition definition) {
        this.activity = activity;
        this.definition = definition;
    }
}
