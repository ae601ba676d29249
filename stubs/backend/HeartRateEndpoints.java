package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the heart-rate part of the app's backend API (which can't be had here), registered
 * on a {@link BackendServer}: the heart-rate sessions the app uploads live in memory, one per
 * activity.
 *
 * Routes:
 * - POST v0/activity/heartrate, body {activity_instance_id, tracked_device_json_data} (the values
 *   as a JSON list of {hr, ts}): stores the session of that activity; 400 when the id is not
 *   positive, the values are not a non-empty list or a value has no positive hr.
 * - GET v0/activity/heartrate/{activity_instance_id}: the stored session of that activity, as the
 *   POST's body; 404 when there is none.
 * Answers use the API envelope {statuscode, statusmessage, result}.
 */
public final class HeartRateEndpoints {

    private final Map<Long, JSONArray> sessions = new LinkedHashMap<>();

    private HeartRateEndpoints() {
    }

    public static HeartRateEndpoints register(BackendServer server) {
        HeartRateEndpoints endpoints = new HeartRateEndpoints();
        server.route("POST", "v0/activity/heartrate", endpoints::store);
        server.route("GET", "v0/activity/heartrate/\\d+", endpoints::find);
        return endpoints;
    }

    /** The stored values of this activity's session (null if none). */
    public synchronized JSONArray session(long activityId) {
        return sessions.get(activityId);
    }

    private synchronized BackendServer.Response store(BackendServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.body);
        long activityId = body.optLong("activity_instance_id", 0);
        JSONArray values;
        try {
            values = new JSONArray(body.optString("tracked_device_json_data", ""));
        } catch (JSONException e) {
            values = null;
        }
        boolean valid = activityId > 0 && values != null && values.length() > 0;
        for (int i = 0; valid && i < values.length(); i++) {
            valid = values.getJSONObject(i).optInt("hr", 0) > 0;
        }
        if (!valid) {
            return envelope(400, "invalid_session", null);
        }
        sessions.put(activityId, values);
        return envelope(200, "OK", new JSONObject().put("activity_instance_id", activityId));
    }

    private synchronized BackendServer.Response find(BackendServer.Request request) throws JSONException {
        long activityId = Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
        JSONArray values = sessions.get(activityId);
        if (values == null) {
            return envelope(404, "not_found", null);
        }
        return envelope(200, "OK", new JSONObject().put("activity_instance_id", activityId)
                .put("tracked_device_json_data", values.toString()));
    }

    private static BackendServer.Response envelope(int status, String message, Object result) throws JSONException {
        JSONObject body = new JSONObject().put("statuscode", status).put("statusmessage", message);
        if (result != null) {
            body.put("result", result);
        }
        return new BackendServer.Response(status, body.toString());
    }
}
