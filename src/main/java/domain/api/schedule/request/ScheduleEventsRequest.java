package domain.api.schedule.request;

import app.api.request.ApiRequest;
import app.unit.Timestamp;

/**
 * The events of one day of one of a club's class schedules, seen by one user:
 * GET v1/schedule/{scheduleId}/events?user_id=U&from=S&to=E (seconds, start and end of the day),
 * plus &club_id=C when a club is given.
 */
public final class ScheduleEventsRequest extends ApiRequest {
    public final long userId;
    public final Timestamp day;
    public final Long scheduleId;
    public final Long clubId;

    public ScheduleEventsRequest(long userId, Timestamp day, Long scheduleId, Long clubId) {
        this.userId = userId;
        this.day = day;
        this.scheduleId = scheduleId;
        this.clubId = clubId;
    }

    /** The callers' form with the last argument left out (bit 8 of the mask). */
    public ScheduleEventsRequest(long userId, Timestamp day, Long scheduleId, Long clubId, int mask, Object marker) {
        this(userId, day, scheduleId, (mask & 8) != 0 ? null : clubId);
    }

    @Override
    public ApiVersion getVersion() {
        return ApiVersion.V1;
    }

    @Override
    public String getPath() {
        String path = "schedule/" + scheduleId + "/events?user_id=" + userId
                + "&from=" + day.getStartOfDay().getSeconds() + "&to=" + day.getEndOfDay().getSeconds();
        if (clubId != null) {
            path += "&club_id=" + clubId;
        }
        return path;
    }
}
