package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the activity part of the app's backend API (which can't be had here), registered on
 * a {@link BackendServer}: the users' activities (diary activities with their ids) the server
 * keeps, in memory, added by {@link #add}. The app names no activity route; this one serves what
 * its activity download reads.
 *
 * Routes:
 * - GET v0/activity?user_id=N: that user's activities, each as {act_inst_id, act_id, user_id,
 *   timestamp, timestamp_edit, ...}, in the API envelope {statuscode, statusmessage, result}.
 */
public final class ActivityEndpoints {

    private final List<JSONObject> activities = new ArrayList<>();

    private ActivityEndpoints() {
    }

    public static ActivityEndpoints register(BackendServer server) {
        ActivityEndpoints endpoints = new ActivityEndpoints();
        server.route("GET", "v0/activity", endpoints::list);
        return endpoints;
    }

    /**
     * Keeps an activity of the user with this id (act_inst_id) and exercise (act_id), started now;
     * gives it, to put more of its fields (plan_inst_id, done).
     */
    public synchronized JSONObject add(int userId, long id, long exerciseId) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject activity = new JSONObject().put("act_inst_id", id).put("act_id", exerciseId).put("user_id", userId)
                .put("timestamp", now).put("timestamp_edit", now);
        activities.add(activity);
        return activity;
    }

    private synchronized BackendServer.Response list(BackendServer.Request request) throws JSONException {
        String userId = request.query == null ? "" : request.query.replaceAll(".*user_id=(\\d+).*", "$1");
        JSONArray result = new JSONArray();
        for (JSONObject activity : activities) {
            if (String.valueOf(activity.getInt("user_id")).equals(userId)) {
                result.put(activity);
            }
        }
        return new BackendServer.Response(200, new JSONObject().put("statuscode", 200).put("statusmessage", "OK")
                .put("result", result).toString());
    }
}
