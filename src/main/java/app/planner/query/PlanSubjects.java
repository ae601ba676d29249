package app.planner.query;

import core.base.common.RxBus;
import app.unit.Timestamp;

/**
 * Static subjects: a void cleared signal, plus timestamp change streams for plans, instances and
 * activities.
 */
public class PlanSubjects extends RxBus {
    public static final n2.z.a<Void> clearedEvents = n2.z.a.a();
    public static final n2.z.a<Timestamp> planChanges = n2.z.a.a();
    public static final n2.z.a<Timestamp> instanceChanges = n2.z.a.a();
    public static final n2.z.a<Timestamp> activityChanges = n2.z.a.a();

    static {
        n2.z.a.a();
        n2.z.a.a();
    }
}
