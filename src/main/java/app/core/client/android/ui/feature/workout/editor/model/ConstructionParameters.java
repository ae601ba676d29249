package app.core.client.android.ui.feature.workout.editor.model;

import java.io.Serializable;

import app.model.difficulty.Difficulty;
import app.velrato.goal.filter.Goal;

/**
 * The level and goal a workout editor starts from; for a new workout (applyPreselection) the form
 * preselects them.
 */
public class ConstructionParameters implements Serializable {
    public final Difficulty difficulty;
    public final Goal goal;
    public final boolean applyPreselection;

    public ConstructionParameters(Difficulty difficulty, Goal goal, boolean applyPreselection) {
        this.difficulty = difficulty;
        this.goal = goal;
        this.applyPreselection = applyPreselection;
    }
}
