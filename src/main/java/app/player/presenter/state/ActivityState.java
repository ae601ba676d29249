package app.player.presenter.state;

import app.activitydefinition.model.ActivityDefinition;
import app.db.instruction.StatisticsBus;
import app.db.strength.StrengthBus;

/**
 * Intermediate state.
 */
public class ActivityState {

    /**
     * Set by ActivityStateMerger once the instructions are merged in.
     */
    public ActivityDefinition definition;
    public StatisticsBus statisticsBus;
    public StrengthBus strengthBus;

}
