/*
 * Builds message requests by hand with org.json and runs them through the inherited
 * executeApiRequest. postMessage sends the text and the optional image id to a wall. message loads
 * one message and maps its fields into a StreamItem.Data. PutRequest is the small PUT request type
 * used here and reused by ImageUploadRequester.
 */
package velrato.android.common.structure.domain.api.message;

import org.json.JSONException;
import org.json.JSONObject;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.request.ApiRequest;
import rx.Single;
import rx.functions.Func1;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem;
import velrato.android.common.structure.domain.api.message.requestbody.MessagePutRequestBody;

/**
 * Posts a message on a wall ("PUT v0/group/{id}/message" or "v0/user/{id}/message", body
 * {"message", "image"}), and loads one ("GET v0/message/{id}").
 */
public class MessageRequester extends ApiRequester {

    /** The wall is "group/{id}" or "user/{id}". */
    public Single<ApiResponse> postMessage(String wall, MessagePutRequestBody body) {
        try {
            // A null image is written as JSONObject.NULL, because org.json's put with a plain null
            // removes the key; this way "image" is always present.
            String json = new JSONObject().put("message", body.getMessage())
                    .put("image", body.getImage() == null ? JSONObject.NULL : body.getImage()).toString();
            // The wall and the suffix are joined, e.g. "group/12" becomes "group/12/message".
            return executeApiRequest(new PutRequest(wall + "/message", json));
        } catch (JSONException e) {
            // JSON errors come back as a failed Single, not as a thrown exception.
            return Single.error(e);
        }
    }

    /** The message {message_id, user_id, user_displayname, user_avatar, message, timestamp, nr_likes, nr_comments, user_liked} as a stream item's data. */
    public Single<StreamItem.Data> message(final int messageId) {
        // The anonymous request overrides only getPath, so its method and body are whatever
        // ApiRequest gives by default.
        return executeApiRequest(new ApiRequest() {
            @Override
            public String getPath() {
                // E.g. messageId 42 gives the path "message/42".
                return "message/" + messageId;
            }
        }).map(new Func1<ApiResponse, StreamItem.Data>() {
            @Override
            public StreamItem.Data call(ApiResponse apiResponse) {
                try {
                    // getJSONObject throws when "result" is missing or is not an object, which
                    // ends in the IllegalStateException below; the opt readers that follow never
                    // throw.
                    JSONObject json = new JSONObject(apiResponse.body).getJSONObject("result");
                    StreamItem.Data data = new StreamItem.Data();
                    // A missing key gives 0, an empty string or 0L, so an incomplete message still
                    // maps, just with blank fields.
                    data.id = json.optInt("message_id");
                    data.isMessage = true;
                    data.username = json.optString("user_displayname");
                    data.mainText = json.optString("message");
                    data.userId = json.optInt("user_id");
                    data.avatarUrl = json.optString("user_avatar");
                    data.postedTimestamp = json.optLong("timestamp");
                    // Only the number 1 counts as liked; 0, a missing key or any other value gives
                    // false.
                    data.isLiked = json.optInt("user_liked") == 1;
                    data.numberOfLikes = json.optInt("nr_likes");
                    data.numberOfComments = json.optInt("nr_comments");
                    return data;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** A PUT call with a JSON body. */
    public static final class PutRequest extends ApiRequest {
        /**
         * Both fields are public, final and set once, so one instance describes one fixed call.
         */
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
            // This fixed method is the whole difference from a plain ApiRequest: the body is sent
            // with PUT.
            return "PUT";
        }

        @Override
        public String getBody() {
            return body;
        }
    }
}
