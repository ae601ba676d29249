/*
 * Uploads and downloads the heart-rate samples of one activity, keyed by the activity's server id.
 * post turns the record's samples into text with the converter, wraps them in an
 * ActivityHeartRateJsonModel and sends that as the body. get reads the "result" object's
 * tracked_device_json_data back into a HeartRateRecord. executeMultipleRequests runs several calls
 * together.
 */
package app.android.common.structure.domain.api.heartrate.requester;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.request.ApiRequest;
import app.exercise.loader.ExerciseViewModel;
import app.heartrate.session.HeartRateJsonConverter;
import app.heartrate.session.HeartRateRecord;
import rx.Single;
import velrato.android.common.structure.domain.api.activityheartratesession.jsonmodel.ActivityHeartRateJsonModel;
import org.json.JSONObject;

/**
 * The heart-rate session API: POST v0/activity/heartrate with the session of one activity (its
 * server id and its values as JSON).
 */
public class HeartRateApi extends ApiRequester {

    /**
     * This converter is used both ways, serialize in post and parse in get, so what post uploads
     * is what get expects to read back.
     */
    public HeartRateJsonConverter converter = new HeartRateJsonConverter();

    /** Sends the session of one activity. */
    public static final class HeartRatePostRequest extends ApiRequest {
        private final String body;

        public HeartRatePostRequest(String body) {
            this.body = body;
        }

        @Override
        public String getPath() {
            return "activity/heartrate";
        }

        @Override
        public String getMethod() {
            return "POST";
        }

        @Override
        public String getBody() {
            return body;
        }
    }

    /** Gets the session of one activity, by its server id. */
    public static final class HeartRateGetRequest extends ApiRequest {
        private final String path;

        public HeartRateGetRequest(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }
    }

    /** Downloads the session of the activity; it fails when the server has none. */
    public Single<HeartRateRecord> get(ExerciseViewModel activityInfo) {
        return get(activityInfo, "");
    }

    /**
     * The query is appended right after the id: server id 123 with "" gives
     * activity/heartrate/123.
     */
    protected Single<HeartRateRecord> get(ExerciseViewModel activityInfo, String query) {
        Long remoteId = activityInfo.exercise.activityInstanceId;
        return executeApiRequest(new HeartRateGetRequest("activity/heartrate/" + remoteId + query)).map(response -> {
            try {
                JSONObject result = new JSONObject(response.body).getJSONObject("result");
                // The record gets null as its first argument, then the activity's local id, its
                // server id, the parsed samples and false.
                return new HeartRateRecord(null, activityInfo.exercise.localId, remoteId,
                        converter.parse(result.getString("tracked_device_json_data")), false);
            } catch (org.json.JSONException e) {
                // A body without a "result" object, or without its "tracked_device_json_data"
                // string, fails the Single with the response's status message.
                throw new IllegalStateException(response.statusMessage, e);
            }
        });
    }

    public Single<ApiResponse> post(HeartRateRecord record) {
        ActivityHeartRateJsonModel model = new ActivityHeartRateJsonModel();
        model.activity_instance_id = record.activityRemoteId;
        model.tracked_device_json_data = converter.serialize(record.heartRateSamples);
        try {
            // LoganSquare serializes the model here, when post is called, not at subscription. Its
            // IOException comes back as a failed Single rather than being thrown.
            return executeApiRequest(new HeartRatePostRequest(LoganSquare.serialize(model)));
        } catch (IOException e) {
            return Single.error(e);
        }
    }

    /** Runs the calls together; gives how many ran (0 for none). */
    public Single<Integer> executeMultipleRequests(List<Single<?>> calls) {
        // An empty list is answered directly with 0, without calling zip.
        if (calls.isEmpty()) {
            return Single.just(0);
        }
        // zip subscribes to every call and emits only once all have succeeded; the first failure
        // fails the whole result. The count is just the number of calls, so three successful calls
        // give 3.
        return Single.zip(calls, results -> results.length);
    }
}
