package app.fit.member.structure.ui.screen.workout.editor.model;

import app.core.client.android.ui.feature.workout.editor.model.ConstructionParameters;
import app.model.difficulty.Difficulty;
import app.velrato.goal.filter.Goal;

/**
 * What a new or edited workout is built from: its definition, start day, difficulty and goal; a
 * new one (local id 0) preselects the difficulty and goal.
 */
public class WorkoutConstructionParameters extends ConstructionParameters {
    public final long planDefinitionLocalId;
    public final long startDayMillis;

    public WorkoutConstructionParameters(long planDefinitionLocalId, long startDayMillis, Difficulty difficulty, Goal goal) {
        super(difficulty, goal, planDefinitionLocalId == 0);
        this.planDefinitionLocalId = planDefinitionLocalId;
        this.startDayMillis = startDayMillis;
    }

    /** The editor's name for the workout's local id (0 for a new workout). */
    public long getElraLorLocalId() {
        return planDefinitionLocalId;
    }
}
