/*
 * Mutable holder for a player's activity definition and its statistics and strength buses. The
 * fields stay null until assigned, and the merger writes the definition.
 */
package app.player.presenter.state;

import app.activitydefinition.model.ActivityDefinition;
import app.activity.browser.filter.muscle.view.ActivityStatisticsBus;
import app.activity.strength.presenter.ActivityInfoBus;

/**
 * Intermediate state.
 */
public class ActivityState {

    public ActivityDefinition definition;
    public ActivityStatisticsBus statisticsBus;
    public ActivityInfoBus strengthBus;

}
