/*
 * Builds the request path for a club's class schedules.
 */
package velrato.android.virtuagym.structure.domain.api.schedule.request;

import app.api.request.ApiRequest;

/**
 * The class schedules of a club: GET v1/club/{clubId}/schedules.
 */
public final class ScheduleRequest extends ApiRequest {
    public final long clubId;

    public ScheduleRequest(long clubId) {
        this.clubId = clubId;
    }

    @Override
    public ApiVersion getVersion() {
        return ApiVersion.V1;
    }

    @Override
    public String getPath() {
        // For clubId 42 the path is "club/42/schedules"; the version goes in front separately.
        return "club/" + clubId + "/schedules";
    }
}
