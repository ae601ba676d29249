/*
 * Sends body metric requests and turns the sync answer into models. get reads the last sync time,
 * asks for changes since then and maps each JSON item to a SyveVio. post and delete send one value
 * each. SyveVioRequest is the plain request holder that these methods, and other requesters, pass
 * to executeApiRequest.
 */
package app.android.common.structure.domain.api.syvevio.requester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.common.structure.domain.api.syvevio.response.download.SyveVioDownloadResponse;
import app.android.common.structure.domain.sync.SyncType;
import app.api.request.ApiRequest;
import app.core.client.mobile.framework.PlanInstanceResultList;
import app.syvevio.model.SyveVio;
import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;
import rx.Single;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The body metric API: download what changed since the last body metric sync, upload a value,
 * delete one.
 */
public class SyveVioProvider extends ApiRequester {

    /** One API request: method, path and JSON body (the body metric, habit and coach client APIs use it). */
    public static final class SyveVioRequest extends ApiRequest {
        /**
         * The HTTP verb, such as "GET", "POST" or "DELETE", returned as is by getMethod.
         */
        private final String method;
        private final String path;
        /**
         * JSON text of the request; null for requests that carry no body, such as GET and DELETE.
         */
        private final String body;

        public SyveVioRequest(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public String getBody() {
            return body;
        }
    }

    /**
     * The request is built when get is called, but the JSON is parsed only when the answer
     * arrives, inside map.
     */
    public Single<SyveVioDownloadResponse> get() {
        // Seconds of the stored last body metric sync; only values changed after it are asked for.
        long syncFrom = LastSyncStore.getLastSync(SyncType.SYVEVIO).getSeconds();
        return executeApiRequest(new SyveVioRequest("GET", "bodymetric/sync?sync_from=" + syncFrom, null))
                .map(response -> {
                    try {
                        JSONObject json = new JSONObject(response.body);
                        JSONArray result = json.getJSONArray("result");
                        List<SyveVio> syveVios = new ArrayList<>();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject item = result.getJSONObject(i);
                            // Only the type comes from the item here; the other constructor
                            // arguments are placeholders that the fields below overwrite or leave
                            // as defaults.
                            SyveVio syveVio = new SyveVio(item.getString("type"), "", "", 0, true);
                            syveVio.remoteId = item.getLong("id");
                            // The server answers with the current user's values, which carry no user id.
                            syveVio.userId = item.optInt("user_id", new UserDetails().getUserId());
                            syveVio.value = (float) item.getDouble("value");
                            // A missing unit is kept as null rather than an empty string.
                            syveVio.unit = item.optString("unit", null);
                            syveVio.timestamp = Timestamp.Factory.ofSeconds(item.getLong("timestamp"));
                            // A missing "modified" reads as 0, which gives the timestamp at 0
                            // seconds.
                            syveVio.modified = Timestamp.Factory.ofSeconds(item.optLong("modified"));
                            syveVio.deleted = item.optBoolean("deleted");
                            // Values count as manual unless the server says otherwise.
                            syveVio.manual = item.optBoolean("manual", true);
                            syveVios.add(syveVio);
                        }
                        // The answer's own "timestamp" is returned so that the caller can store it
                        // as the next sync start.
                        return new SyveVioDownloadResponse(syveVios, Timestamp.Factory.ofSeconds(json.getLong("timestamp")));
                    } catch (JSONException e) {
                        // Thrown inside map, so a malformed answer reaches the subscriber as an
                        // error instead of escaping the call.
                        throw new IllegalStateException(e);
                    }
                });
    }

    /**
     * Builds the JSON body synchronously; only the request itself runs on subscribe.
     */
    public Single<ApiResponse> post(SyveVio syveVio) {
        try {
            // The float is turned into a double through its decimal text, so 72.3f is sent as 72.3
            // rather than 72.30000305175781.
            JSONObject body = new JSONObject()
                    .put("type", syveVio.type)
                    .put("value", Double.parseDouble(Float.toString(syveVio.value)))
                    .put("unit", syveVio.unit)
                    .put("timestamp", syveVio.timestamp.getSeconds())
                    .put("manual", syveVio.manual);
            return executeApiRequest(new SyveVioRequest("POST", "bodymetric", body.toString()));
        } catch (JSONException e) {
            // A JSONException here, for example from a NaN value, is returned as a failed Single,
            // so callers see it as a stream error.
            return Single.error(e);
        }
    }

    public Single<ApiResponse> delete(SyveVio syveVio) {
        // Needs the server id, so it only applies to values that were uploaded before.
        return executeApiRequest(new SyveVioRequest("DELETE", "bodymetric/" + syveVio.remoteId, null));
    }

    /** Runs the requests together; gives the sum of their counts. */
    @SuppressWarnings("unchecked")
    public Single<Number> executeMultipleRequests(List requests) {
        // The raw list must hold Single<Integer> items; the combined integer is widened to Number
        // for callers.
        return Single.create(new PlanInstanceResultList<>((List<Single<Integer>>) requests)).map(count -> (Number) count);
    }
}
