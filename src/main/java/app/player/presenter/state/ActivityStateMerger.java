/*
 * Combines an activity definition with its instruction list as an RxJava two-argument function and
 * records the result in shared state.
 */
package app.player.presenter.state;

import app.activitydefinition.model.ActivityDefinition;
import app.instruction.model.Instruction;
import java.util.List;
import rx.functions.Func2;

/**
 * Merges the Activity and the Instructions into a complete {@link ActivityDefinition}.
 */
public class ActivityStateMerger implements Func2<ActivityDefinition, List<Instruction>, ActivityDefinition> {

    public final ActivityState state;

    public ActivityStateMerger(ActivityState state) {
        this.state = state;
    }

    @Override
    public ActivityDefinition call(ActivityDefinition activity, List<Instruction> instructions) {
        // Mutates and returns the same definition object, which is also stored in state, so later
        // readers of state.definition see the instructions.
        activity.instructions = (List<Instruction>) activity.toNonNullList(instructions);
        state.definition = activity;
        return activity;
    }
}
