package app.android.common.structure.data.api.error;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * An API call answered with an HTTP error code. Its message is the "statusmessage" of the answer
 * (the HTTP reason when there is none), which ApiError maps; the response body is left unread so
 * that callers can still build an ApiResponse from it.
 */
public class HttpError extends Exception {
    public final Response response;
    public final Status status;
    public final String statusMessage;

    public HttpError(Response response) {
        super(statusMessage(response));
        this.response = response;
        this.status = new Status(response.code());
        this.statusMessage = getMessage();
    }

    /** The HTTP status of the answer. */
    public static final class Status {
        private final int code;

        public Status(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

        /** Server errors are logged; a refused request (4xx) is the user's case. */
        public boolean shouldBeLogged() {
            return code >= 500;
        }
    }

    public boolean isClientError() {
        int code = response.code();
        return code >= 400 && code < 500;
    }

    private static String statusMessage(Response response) {
        try {
            return new JSONObject(response.peekBody(Long.MAX_VALUE).string()).optString("statusmessage", response.message());
        } catch (IOException | JSONException e) {
            return response.message();
        }
    }
}
