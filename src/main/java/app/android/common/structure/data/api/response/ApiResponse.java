package app.android.common.structure.data.api.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One answer of the app's API, read from the HTTP response: the JSON body as text and the
 * "statuscode" / "statusmessage" fields of its envelope (the HTTP code and reason when the body
 * has none).
 */
public class ApiResponse {
    public final String body;
    public final int statusCode;
    public final String statusMessage;
    public final String requestUrl;
    private boolean bodyReadFailed;

    public ApiResponse(Response response) {
        String text = "";
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                text = responseBody.string();
            } catch (IOException e) {
                text = "";
                bodyReadFailed = true;
            }
        }
        int code = response.code();
        String message = response.message();
        try {
            JSONObject envelope = new JSONObject(text);
            code = envelope.optInt("statuscode", code);
            message = envelope.optString("statusmessage", message);
        } catch (JSONException e) {
            // not a JSON object: the HTTP code and reason stand
        }
        this.body = text;
        this.statusCode = code;
        this.statusMessage = message;
        this.requestUrl = response.request().url().toString();
    }

    public boolean isSuccessful() {
        return !bodyReadFailed && statusCode >= 200 && statusCode < 300;
    }
}
