package app.android.common.structure.data.api.error;

import okhttp3.Response;

/**
 * An API call answered with an HTTP error code; the response is kept unread so that callers can
 * still build an ApiResponse from it.
 */
public class HttpError extends Exception {
    public final Response response;

    public HttpError(Response response) {
        super(response.message());
        this.response = response;
    }

    public boolean isClientError() {
        int code = response.code();
        return code >= 400 && code < 500;
    }
}
