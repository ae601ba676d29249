package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the body metric part of the app's backend API (which can't be had here), registered
 * on a {@link BackendServer}: the body metric values the app uploads live in memory per user (by the
 * credentials the call carries), and the user's next download returns them.
 *
 * Routes:
 * - GET v0/bodymetric/sync?sync_from=S: {"result":[...], "timestamp":now} the values changed at or
 *   after second S, deleted ones with "deleted":true.
 * - POST v0/bodymetric, body {type, value, unit, timestamp, manual}: stores a new value,
 *   {"result":{"id":id}}; 400 without a type.
 * - DELETE v0/bodymetric/{id}: marks it deleted; 404 for an unknown id or another user's value.
 * - GET v0/bodymetric/definition: {"result":[{type, name, unit, pro}]} the platform's body metric
 *   definitions (weight, fat, muscle, bone mass, body water, visceral fat, and the scale's bone mass
 *   weight and daily calorie advice).
 * Answers use the API envelope {statuscode, statusmessage, result}.
 */
public final class BodyMetricEndpoints {

    private final Map<Long, JSONObject> values = new LinkedHashMap<>();
    /** The user of each value: the Authorization header of the calls that uploaded it. */
    private final Map<Long, String> owners = new java.util.HashMap<>();
    private final JSONArray definitions = new JSONArray();
    private long nextId = 1;

    private BodyMetricEndpoints() {
        String[][] platform = {{"weight", "Weight", "kg"}, {"fat", "Fat", "%"}, {"muscle_perc", "Muscle", "%"},
                {"bonemass_percent", "Bone mass", "%"}, {"bodywater", "Body water", "%"}, {"visceral", "Visceral fat", ""},
                {"bonemass", "Bone mass weight", "kg"}, {"daily_calorie_advice", "Daily calorie advice", "kcal"}};
        for (String[] definition : platform) {
            definitions.put(new JSONObject(java.util.Map.of("type", definition[0], "name", definition[1], "unit", definition[2], "pro", false)));
        }
    }

    public static BodyMetricEndpoints register(BackendServer server) {
        BodyMetricEndpoints endpoints = new BodyMetricEndpoints();
        server.route("GET", "v0/bodymetric/sync", endpoints::valuesSince);
        server.route("GET", "v0/bodymetric/definition", request -> envelope(200, "OK", endpoints.definitions));
        server.route("POST", "v0/bodymetric", endpoints::create);
        server.route("DELETE", "v0/bodymetric/\\d+", endpoints::delete);
        return endpoints;
    }

    /** The stored value of this id, as the server keeps it (null if none). */
    public synchronized JSONObject value(long id) {
        return values.get(id);
    }

    /** Stores a value of the user whose calls carry this Authorization header as if another device had uploaded it; gives its id. */
    public synchronized long addValue(String authorization, String type, double value, long timestampSeconds) throws JSONException {
        return store(authorization, new JSONObject().put("type", type).put("value", value).put("timestamp", timestampSeconds));
    }

    private long store(String authorization, JSONObject body) throws JSONException {
        long id = nextId++;
        JSONObject stored = new JSONObject()
                .put("id", id)
                .put("type", body.getString("type"))
                .put("value", body.getDouble("value"))
                .put("unit", body.opt("unit"))
                .put("timestamp", body.getLong("timestamp"))
                .put("manual", body.optBoolean("manual", true))
                .put("deleted", false)
                .put("modified", System.currentTimeMillis() / 1000);
        values.put(id, stored);
        owners.put(id, String.valueOf(authorization));
        return id;
    }

    private synchronized BackendServer.Response valuesSince(BackendServer.Request request) throws JSONException {
        long since = 0;
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                if (pair.startsWith("sync_from=")) {
                    since = Long.parseLong(pair.substring("sync_from=".length()));
                }
            }
        }
        JSONArray result = new JSONArray();
        for (JSONObject value : values.values()) {
            if (value.getLong("modified") >= since && owners.get(value.getLong("id")).equals(String.valueOf(request.header("Authorization")))) {
                result.put(value);
            }
        }
        BackendServer.Response response = envelope(200, "OK", result);
        JSONObject body = new JSONObject(response.body).put("timestamp", System.currentTimeMillis() / 1000);
        return new BackendServer.Response(200, body.toString());
    }

    private synchronized BackendServer.Response create(BackendServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.body);
        if (!body.has("type")) {
            return envelope(400, "missing_type", null);
        }
        long id = store(request.header("Authorization"), body);
        return envelope(200, "OK", new JSONObject().put("id", id));
    }

    private synchronized BackendServer.Response delete(BackendServer.Request request) throws JSONException {
        long id = Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
        JSONObject value = values.get(id);
        if (value == null || !owners.get(id).equals(String.valueOf(request.header("Authorization")))) {
            return envelope(404, "not_found", null);
        }
        value.put("deleted", true).put("modified", System.currentTimeMillis() / 1000);
        return envelope(200, "OK", null);
    }

    private static BackendServer.Response envelope(int status, String message, Object result) throws JSONException {
        JSONObject body = new JSONObject().put("statuscode", status).put("statusmessage", message);
        if (result != null) {
            body.put("result", result);
        }
        return new BackendServer.Response(status, body.toString());
    }
}
