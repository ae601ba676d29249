package app.client.common.structure.data.api.request;

import app.api.request.ApiRequest;
import app.network.NetworkSettings;
import auth.AuthType;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Turns an ApiRequest into the HTTP request: base URL setting + API version + path, method, JSON
 * body, and the Basic header of a request that signs in with its own email and password.
 */
public class ApiRequestHelper {
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public Request buildRequest(ApiRequest apiRequest) {
        String url = NetworkSettings.apiBaseUrl() + apiRequest.getVersion().path + "/" + apiRequest.getPath();
        String method = apiRequest.getMethod();
        String body = apiRequest.getBody();
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(JSON, body);
        } else if (!"GET".equals(method) && !"DELETE".equals(method)) {
            requestBody = RequestBody.create(JSON, "");
        }
        Request.Builder builder = new Request.Builder().url(url).method(method, requestBody);
        if (apiRequest.getAuthType() == AuthType.AUTH_TYPE_BASIC_AUTH && apiRequest.getEmail() != null) {
            builder.header("Authorization", Credentials.basic(apiRequest.getEmail(), apiRequest.getPassword()));
        }
        return builder.build();
    }
}
