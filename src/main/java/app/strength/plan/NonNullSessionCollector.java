package app.strength.plan;

import app.activity.mapper.Activity2;

import java.util.ArrayList;
import java.util.List;

import n2.t.s;

/**
 * Keeps non-null entries in order. SessionUpdater returns null for a missing view model, and those
 * entries are dropped here. The merger argument is ignored.
 */
public class NonNullSessionCollector implements s {
    public NonNullSessionCollector(WorkoutSessionStore.SessionListMerger merger) {
    }

    @Override
    public Object call(Object[] args) {
        List<Activity2> sessions = new ArrayList<>();
        for (Object arg : args) {
            if (arg != null) {
                sessions.add((Activity2) arg);
            }
        }
        return sessions;
    }
}
