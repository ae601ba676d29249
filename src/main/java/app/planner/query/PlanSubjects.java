/*
 * Static publish subjects on the RxBus base for planner events. One subject carries no value and
 * signals clears; three carry a Timestamp for changes to plans, plan instances and activities.
 * Subscribers receive only events emitted after they subscribe.
 */
package app.planner.query;

import app.common.data.RxBus;
import rx.subjects.PublishSubject;
import app.unit.Timestamp;

public class PlanSubjects extends RxBus {
    public static final PublishSubject<Void> clearedEvents = PublishSubject.create();
    public static final PublishSubject<Timestamp> planChanges = PublishSubject.create();
    public static final PublishSubject<Timestamp> instanceChanges = PublishSubject.create();
    public static final PublishSubject<Timestamp> activityChanges = PublishSubject.create();

    static {
        PublishSubject.create();
        PublishSubject.create();
    }
}
