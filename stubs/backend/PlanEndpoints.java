package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the plan part of the app's backend API (which can't be had here), registered on a
 * {@link BackendServer}: the plan instances the app uploads live in memory, and
 * the next download returns them.
 *
 * Routes:
 * - GET v0/plan/instance?sync_from=S: {"result":[...]} the instances changed at or after second S,
 *   deleted ones with "deleted":true.
 * - PUT v0/plan/instance, body {plan_id, start, end}: stores a new instance,
 *   {"result":{"plan_instance_id":id}}.
 * - POST v0/plan/instance/{id}: replaces the instance's plan_id/start/end; 404 for an unknown id.
 * - DELETE v0/plan/instance/{id}: marks it deleted; 404 for an unknown id.
 * (Plan definitions are served by WorkoutEndpoints.)
 * Answers use the API envelope {statuscode, statusmessage, result}.
 */
public final class PlanEndpoints {

    private final Map<Long, JSONObject> instances = new LinkedHashMap<>();
    private long nextInstanceId = 1;

    private PlanEndpoints() {
    }

    public static PlanEndpoints register(BackendServer server) {
        PlanEndpoints endpoints = new PlanEndpoints();
        server.route("GET", "v0/plan/instance", endpoints::instancesSince);
        server.route("PUT", "v0/plan/instance", endpoints::createInstance);
        server.route("POST", "v0/plan/instance/\\d+", endpoints::updateInstance);
        server.route("DELETE", "v0/plan/instance/\\d+", endpoints::deleteInstance);
        return endpoints;
    }

    /** The stored instance of this id, as the server keeps it (null if none). */
    public synchronized JSONObject instance(long id) {
        return instances.get(id);
    }

    /** Stores an instance as if another device had uploaded it; gives its id. */
    public synchronized long addInstance(long planId, long start, long end) throws JSONException {
        return store(new JSONObject().put("plan_id", planId).put("start", start).put("end", end));
    }

    private long store(JSONObject body) throws JSONException {
        long id = nextInstanceId++;
        JSONObject instance = new JSONObject()
                .put("plan_instance_id", id)
                .put("plan_id", body.opt("plan_id"))
                .put("start", body.getLong("start"))
                .put("end", body.getLong("end"))
                .put("deleted", false)
                .put("modified", System.currentTimeMillis() / 1000);
        instances.put(id, instance);
        return id;
    }

    private synchronized BackendServer.Response instancesSince(BackendServer.Request request) throws JSONException {
        long since = 0;
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                if (pair.startsWith("sync_from=")) {
                    since = Long.parseLong(pair.substring("sync_from=".length()));
                }
            }
        }
        JSONArray result = new JSONArray();
        for (JSONObject instance : instances.values()) {
            if (instance.getLong("modified") >= since) {
                result.put(instance);
            }
        }
        return envelope(200, "OK", result);
    }

    private synchronized BackendServer.Response createInstance(BackendServer.Request request) throws JSONException {
        long id = store(new JSONObject(request.body));
        return envelope(200, "OK", new JSONObject().put("plan_instance_id", id));
    }

    private synchronized BackendServer.Response updateInstance(BackendServer.Request request) throws JSONException {
        JSONObject instance = instances.get(idOf(request));
        if (instance == null) {
            return envelope(404, "not_found", null);
        }
        JSONObject body = new JSONObject(request.body);
        instance.put("plan_id", body.opt("plan_id"))
                .put("start", body.getLong("start"))
                .put("end", body.getLong("end"))
                .put("modified", System.currentTimeMillis() / 1000);
        return envelope(200, "OK", instance);
    }

    private synchronized BackendServer.Response deleteInstance(BackendServer.Request request) throws JSONException {
        JSONObject instance = instances.get(idOf(request));
        if (instance == null) {
            return envelope(404, "not_found", null);
        }
        instance.put("deleted", true).put("modified", System.currentTimeMillis() / 1000);
        return envelope(200, "OK", null);
    }

    private static long idOf(BackendServer.Request request) {
        return Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
    }

    private static BackendServer.Response envelope(int status, String message, Object result) throws JSONException {
        JSONObject body = new JSONObject().put("statuscode", status).put("statusmessage", message);
        if (result != null) {
            body.put("result", result);
        }
        return new BackendServer.Response(status, body.toString());
    }
}
