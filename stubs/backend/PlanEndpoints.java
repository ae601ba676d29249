package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the plan part of the app's backend API (which can't be had here), registered on a
 * {@link BackendServer}: the plan instances and plan definitions the app uploads live in memory, and
 * the next download returns them.
 *
 * Routes:
 * - GET v0/plan/instance?sync_from=S: {"result":[...]} the instances changed at or after second S,
 *   deleted ones with "deleted":true.
 * - PUT v0/plan/instance, body {plan_id, start, end}: stores a new instance,
 *   {"result":{"plan_instance_id":id}}.
 * - POST v0/plan/instance/{id}: replaces the instance's plan_id/start/end; 404 for an unknown id.
 * - DELETE v0/plan/instance/{id}: marks it deleted; 404 for an unknown id.
 * - GET v0/plan/definition?club_id=mine|N&sync_from=S&page=P&max_results=M[&content_club_id=C]:
 *   {"result":[...]} page P (from 1) of the plan definitions changed at or after second S: the
 *   user's own for "mine", else those of club N (or of club C when given); deleted ones have
 *   "deleted":1.
 * - PUT v0/plan/definition, body a plan definition with its "act_days" (lists of activities per
 *   day): stores it as one of the user's own, {"result":{"plan_id":id,"act_ids":[[..],..]}} with
 *   a new id for each activity, grouped per day like act_days.
 * - DELETE v0/plan/definition/{id}: marks it deleted; 404 for an unknown id.
 * Answers use the API envelope {statuscode, statusmessage, result}.
 */
public final class PlanEndpoints {

    private final Map<Long, JSONObject> instances = new LinkedHashMap<>();
    private long nextInstanceId = 1;
    private final Map<Long, JSONObject> definitions = new LinkedHashMap<>();
    private long nextDefinitionId = 1;
    private long nextActivityId = 1;

    private PlanEndpoints() {
    }

    public static PlanEndpoints register(BackendServer server) {
        PlanEndpoints endpoints = new PlanEndpoints();
        server.route("GET", "v0/plan/instance", endpoints::instancesSince);
        server.route("PUT", "v0/plan/instance", endpoints::createInstance);
        server.route("POST", "v0/plan/instance/\\d+", endpoints::updateInstance);
        server.route("DELETE", "v0/plan/instance/\\d+", endpoints::deleteInstance);
        server.route("GET", "v0/plan/definition", endpoints::definitionsSince);
        server.route("PUT", "v0/plan/definition", endpoints::createDefinition);
        server.route("DELETE", "v0/plan/definition/\\d+", endpoints::deleteDefinition);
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

    /** Stores a plan definition as if a club or the platform had published it; gives its id. */
    public synchronized long addDefinition(JSONObject definition) throws JSONException {
        long id = nextDefinitionId++;
        definitions.put(id, new JSONObject(definition.toString()).put("id", id).put("deleted", 0)
                .put("timestamp_edit", System.currentTimeMillis() / 1000));
        return id;
    }

    /** The stored plan definition of this id (null if none). */
    public synchronized JSONObject definition(long id) {
        return definitions.get(id);
    }

    private synchronized BackendServer.Response definitionsSince(BackendServer.Request request) throws JSONException {
        Map<String, String> query = new LinkedHashMap<>();
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                int equals = pair.indexOf('=');
                query.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        long since = Long.parseLong(query.getOrDefault("sync_from", "0"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int max = Integer.parseInt(query.getOrDefault("max_results", "50"));
        String club = query.containsKey("content_club_id") ? query.get("content_club_id") : query.getOrDefault("club_id", "mine");
        JSONArray matching = new JSONArray();
        for (JSONObject definition : definitions.values()) {
            boolean ofClub = "mine".equals(club) ? definition.optBoolean("mine", false)
                    : club.equals(String.valueOf(definition.optLong("club_id", -1)));
            if (ofClub && definition.getLong("timestamp_edit") >= since) {
                matching.put(definition);
            }
        }
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * max; i < Math.min(matching.length(), page * max); i++) {
            result.put(matching.get(i));
        }
        return envelope(200, "OK", result);
    }

    private synchronized BackendServer.Response createDefinition(BackendServer.Request request) throws JSONException {
        JSONObject definition = new JSONObject(request.body);
        JSONArray actIds = new JSONArray();
        JSONArray days = definition.optJSONArray("act_days");
        for (int day = 0; days != null && day < days.length(); day++) {
            JSONArray activities = days.getJSONArray(day);
            JSONArray ids = new JSONArray();
            for (int i = 0; i < activities.length(); i++) {
                long activityId = nextActivityId++;
                activities.getJSONObject(i).put("act_inst_id", activityId);
                ids.put(activityId);
            }
            actIds.put(ids);
        }
        long id = addDefinition(definition.put("mine", true));
        return envelope(200, "OK", new JSONObject().put("plan_id", id).put("act_ids", actIds));
    }

    private synchronized BackendServer.Response deleteDefinition(BackendServer.Request request) throws JSONException {
        JSONObject definition = definitions.get(idOf(request));
        if (definition == null) {
            return envelope(404, "not_found", null);
        }
        definition.put("deleted", 1).put("timestamp_edit", System.currentTimeMillis() / 1000);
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
