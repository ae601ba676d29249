/*
 * Describes the API v1 request for one member's permissions in one club. The club and member ids
 * given to the constructor are fixed, and they fill the path.
 */
package app.memberpermissions.request;

import app.api.request.ApiRequest;
import app.api.request.ApiRequest2;

public final class MemberPermissionsRequest extends ApiRequest2 {

    public final long clubId;
    public final long memberId;

    public MemberPermissionsRequest(long clubId, long memberId) {
        this.clubId = clubId;
        this.memberId = memberId;
    }

    public final long getClubId() {
        return clubId;
    }

    public final long getMemberId() {
        return memberId;
    }

    @Override
    public String getPath() {
        // For example, clubId 12 and memberId 345 give club/12/member/345/permissions. A negative
        // id is printed with its minus sign.
        String path = String.format("club/%s/member/%s/permissions", Long.valueOf(clubId), Long.valueOf(memberId));
        return path;
    }

    @Override
    public ApiRequest.ApiVersion getVersion() {
        // Pins this request to ApiVersion.V1.
        return ApiRequest.ApiVersion.V1;
    }

}
