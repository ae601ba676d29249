package domain.api.schedule.request;

import app.api.request.ApiRequest;

/**
 * One class seen by one user, and the user's actions on it:
 * GET v1/event/{eventId}?user_id=U; POST v1/event/{eventId}/join, /cancel (&reason=R), /waitinglist;
 * DELETE v1/event/{eventId}/waitinglist.
 */
public final class ScheduleEventRequest extends ApiRequest {
    public final String eventId;
    public final long userId;
    public final String method;
    public final String action;

    public ScheduleEventRequest(String eventId, long userId, String method, String action) {
        this.eventId = eventId;
        this.userId = userId;
        this.method = method;
        this.action = action;
    }

    @Override
    public ApiVersion getVersion() {
        return ApiVersion.V1;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getPath() {
        return "event/" + eventId + action + (action.contains("?") ? "&" : "?") + "user_id=" + userId;
    }
}
