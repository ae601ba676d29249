package app.android.common.structure.data.api.requester;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.request.ApiRequest;
import rx.Single;

/**
 * Base of the API requesters: runs their requests on the API client.
 */
public class ApiRequester {
    public ApiClient mApiClient;

    public Single<ApiResponse> executeApiRequest(ApiRequest request) {
        return mApiClient.executeAsync(request);
    }
}
