/*
 * Gives the API requesters one Single per request, sent on the app's API client. Nothing is sent
 * until the Single is subscribed, and the call then blocks the subscribing thread. An HTTP status
 * outside 200..299 fails the Single with an HttpError; any other answer is read into an
 * ApiResponse. The same client also backs the Retrofit services for challenges and groups.
 */
package app.android.common.structure.data.api;

import java.util.concurrent.Callable;

import app.android.common.structure.data.api.error.HttpError;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.request.ApiRequest;
import app.client.common.structure.data.api.request.ApiRequestHelper;
import app.auth.token.RetrofitFactory;
import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.resources.ResourceProvider;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import rx.Single;
import velrato.android.common.structure.domain.api.challenge.ChallengeApi;
import velrato.android.common.structure.domain.api.group.GroupService;

/**
 * Runs the requests of the API requesters on the app's API client: a successful answer becomes an
 * ApiResponse, an HTTP error code an HttpError.
 */
public class ApiClient {
    public ResourceProvider resourceProvider;
    public ApiRequestHelper requestHelper = new ApiRequestHelper();
    public OkHttpClient httpClient = NetworkClients.getCurrent().apiHttpClient;
    /**
     * This field must stay below httpClient, because fields initialize top to bottom. Moved above
     * it, Retrofit would be handed a null client.
     */
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(NetworkSettings.apiBaseUrl())
            .addConverterFactory(RetrofitFactory.INSTANCE.createMoshiConverter())
            .client(httpClient)
            .build();
    public ChallengeApi challengeApi = retrofit.create(ChallengeApi.class);
    public GroupService groupService = retrofit.create(GroupService.class);

    public Single<ApiResponse> executeAsync(final ApiRequest request) {
        return Single.fromCallable(new Callable<ApiResponse>() {
            @Override
            public ApiResponse call() throws Exception {
                // The request is built and executed inside the callable, so each subscription
                // sends it again.
                Response response = httpClient.newCall(requestHelper.buildRequest(request)).execute();
                if (!response.isSuccessful()) {
                    throw new HttpError(response);
                }
                return new ApiResponse(response);
            }
        });
    }
}
