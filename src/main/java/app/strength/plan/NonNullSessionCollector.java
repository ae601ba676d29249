/*
 * Zip combiner that gathers its arguments into a new list of Activity2 and skips nulls, so
 * sessions whose mapping gave null drop out and the list can be shorter than its inputs.
 */
package app.strength.plan;

import app.activity.mapper.Activity2;

import java.util.ArrayList;
import java.util.List;

import rx.functions.FuncN;

public class NonNullSessionCollector implements FuncN<List<Activity2>> {
    public NonNullSessionCollector(WorkoutSessionStore.SessionListMerger merger) {
    }

    @Override
    public List<Activity2> call(Object... args) {
        List<Activity2> sessions = new ArrayList<>();
        for (Object arg : args) {
            if (arg != null) {
                sessions.add((Activity2) arg);
            }
        }
        return sessions;
    }
}
