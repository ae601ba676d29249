package app.fit.member.structure.ui.screen.workout.editor.model;

import java.io.Serializable;

import app.model.difficulty.Difficulty;
import app.velrato.goal.filter.Goal;

/**
 * What a new or edited workout is built from: its definition, start day, difficulty and goal.
 */
public class WorkoutConstructionParameters implements Serializable {
    public final long planDefinitionLocalId;
    public final long startDayMillis;
    public final Difficulty difficulty;
    public final Goal goal;

    public WorkoutConstructionParameters(long planDefinitionLocalId, long startDayMillis, Difficulty difficulty, Goal goal) {
        this.planDefinitionLocalId = planDefinitionLocalId;
        this.startDayMillis = startDayMillis;
        this.difficulty = difficulty;
        this.goal = goal;
    }

    /** The editor's name for the workout's local id (0 for a new workout). */
    public long getElraLorLocalId() {
        return planDefinitionLocalId;
    }
}
