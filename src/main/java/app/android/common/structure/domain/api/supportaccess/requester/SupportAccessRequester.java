package app.android.common.structure.domain.api.supportaccess.requester;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.common.structure.domain.api.syvevio.requester.SyveVioProvider;
import rx.Single;

/**
 * The support-access part of the API, for the grant-access screen: until when the club's support
 * may access the user's account, granting that access and revoking it.
 */
public class SupportAccessRequester extends ApiRequester {

    public Single<ApiResponse> getAccessDetails(long clubId) {
        return executeApiRequest(new SyveVioProvider.SyveVioRequest("GET", path(clubId), null));
    }

    public Single<ApiResponse> grant(long clubId) {
        return executeApiRequest(new SyveVioProvider.SyveVioRequest("POST", path(clubId), null));
    }

    public Single<ApiResponse> revoke(long clubId) {
        return executeApiRequest(new SyveVioProvider.SyveVioRequest("DELETE", path(clubId), null));
    }

    private static String path(long clubId) {
        return "club/" + clubId + "/support_access";
    }
}
