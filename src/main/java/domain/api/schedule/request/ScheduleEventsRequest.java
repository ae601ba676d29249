package domain.api.schedule.request;

import app.api.request.ApiRequest;
import app.unit.Timestamp;

/**
 * The events of one day of a club's schedule, seen by one user:
 * GET v1/club/{clubId}/events?user_id=U&from=S&to=E (seconds, start and end of the day), plus
 * &schedule_id=I when a schedule is picked.
 */
public final class ScheduleEventsRequest extends ApiRequest {
    public final long userId;
    public final Timestamp day;
    public final Long clubId;
    public final Long scheduleId;

    public ScheduleEventsRequest(long userId, Timestamp day, Long clubId, Long scheduleId) {
        this.userId = userId;
        this.day = day;
        this.clubId = clubId;
        this.scheduleId = scheduleId;
    }

    /** The callers' form with the last argument left out (bit 8 of the mask). */
    public ScheduleEventsRequest(long userId, Timestamp day, Long clubId, Long scheduleId, int mask, Object marker) {
        this(userId, day, clubId, (mask & 8) != 0 ? null : scheduleId);
    }

    @Override
    public ApiVersion getVersion() {
        return ApiVersion.V1;
    }

    @Override
    public String getPath() {
        String path = "club/" + clubId + "/events?user_id=" + userId
                + "&from=" + day.getStartOfDay().getSeconds() + "&to=" + day.getEndOfDay().getSeconds();
        if (scheduleId != null) {
            path += "&schedule_id=" + scheduleId;
        }
        return path;
    }
}
