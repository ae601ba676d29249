package velrato.android.common.structure.domain.api.message;

import org.json.JSONException;
import org.json.JSONObject;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.request.ApiRequest;
import rx.Single;
import velrato.android.common.structure.domain.api.message.requestbody.MessagePutRequestBody;

/**
 * Posts a message on a wall ("PUT v0/group/{id}/message" or "v0/user/{id}/message", body
 * {"message", "image"}).
 */
public class MessageRequester extends ApiRequester {

    /** The wall is "group/{id}" or "user/{id}". */
    public Single<ApiResponse> postMessage(String wall, MessagePutRequestBody body) {
        try {
            String json = new JSONObject().put("message", body.getMessage())
                    .put("image", body.getImage() == null ? JSONObject.NULL : body.getImage()).toString();
            return executeApiRequest(new PutRequest(wall + "/message", json));
        } catch (JSONException e) {
            return Single.error(e);
        }
    }

    /** A PUT call with a JSON body. */
    public static final class PutRequest extends ApiRequest {
        public final String path;
        public final String body;

        public PutRequest(String path, String body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getMethod() {
            return "PUT";
        }

        @Override
        public String getBody() {
            return body;
        }
    }
}
