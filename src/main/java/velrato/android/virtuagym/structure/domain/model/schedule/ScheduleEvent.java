package velrato.android.virtuagym.structure.domain.model.schedule;

import app.unit.Timestamp;

/**
 * One class of the club's schedule as the screens show it.
 */
public final class ScheduleEvent {
    public final long eventId;
    public final String name;
    public final Timestamp startTime;

    public ScheduleEvent(long eventId, String name, Timestamp startTime) {
        this.eventId = eventId;
        this.name = name;
        this.startTime = startTime;
    }
}
