package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the workout (plan definition) part of the app's backend API (which can't be had
 * here), registered on a {@link BackendServer}. Plan definitions live in memory: the user's own
 * ones are those the app uploads, club and platform ones are added by {@link #addDefinition}.
 *
 * Routes (lists are paged with page=1.. and max_results; answers use the API envelope
 * {statuscode, statusmessage, result}):
 * - GET v0/plan/definition?club_id=mine|ID: the definitions of that club ("mine": of any club).
 * - GET v0/plan/definition/platform: the platform's definitions (no club, not made by the user).
 * - GET v0/user/plan/definition: the definitions the user made.
 * - GET v0/user/plan/definition/used: the definitions marked used.
 * - PUT v0/plan/definition, body a definition with its "act_days" (activities per day): stores it
 *   as the user's (a new one gets an id), {"result":{"plan_id":id,"act_ids":[[..],..]}} with a new
 *   id for each activity, grouped per day like act_days.
 * - DELETE v0/plan/definition/{id}: removes it; 404 for an unknown id.
 */
public final class WorkoutEndpoints {

    private final Map<Long, JSONObject> definitions = new LinkedHashMap<>();
    private final Set<Long> userMade = new LinkedHashSet<>();
    private final Set<Long> used = new LinkedHashSet<>();
    private long nextId = 1;

    private long nextActivityId = 1;

    private WorkoutEndpoints() {
    }

    public static WorkoutEndpoints register(BackendServer server) {
        WorkoutEndpoints endpoints = new WorkoutEndpoints();
        server.route("GET", "v0/plan/definition", endpoints::clubDefinitions);
        server.route("GET", "v0/plan/definition/platform", endpoints::platformDefinitions);
        server.route("GET", "v0/user/plan/definition", endpoints::userDefinitions);
        server.route("GET", "v0/user/plan/definition/used", endpoints::usedDefinitions);
        server.route("PUT", "v0/plan/definition", endpoints::storeDefinition);
        server.route("DELETE", "v0/plan/definition/\\d+", endpoints::deleteDefinition);
        return endpoints;
    }

    /** Adds a club (clubId not null) or platform definition as the server's own content; gives its id. */
    public synchronized long addDefinition(String name, long goal, int difficulty, Long clubId) throws JSONException {
        long id = nextId++;
        definitions.put(id, new JSONObject().put("id", id).put("name", name).put("goal", goal)
                .put("difficulty", difficulty).put("club_id", clubId == null ? JSONObject.NULL : clubId)
                .put("timestamp_edit", System.currentTimeMillis() / 1000).put("act_days", new JSONArray()));
        return id;
    }

    public synchronized void markUsed(long id) {
        used.add(id);
    }

    /** The stored definition of this id (null if none). */
    public synchronized JSONObject definition(long id) {
        return definitions.get(id);
    }

    private synchronized BackendServer.Response clubDefinitions(BackendServer.Request request) throws JSONException {
        String clubId = param(request, "club_id");
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject definition : definitions.values()) {
            if (definition.isNull("club_id")) {
                continue;
            }
            if ("mine".equals(clubId) || String.valueOf(definition.getLong("club_id")).equals(clubId)) {
                matching.add(definition);
            }
        }
        return page(request, matching);
    }

    private synchronized BackendServer.Response platformDefinitions(BackendServer.Request request) throws JSONException {
        List<JSONObject> matching = new ArrayList<>();
        for (Map.Entry<Long, JSONObject> entry : definitions.entrySet()) {
            if (entry.getValue().isNull("club_id") && !userMade.contains(entry.getKey())) {
                matching.add(entry.getValue());
            }
        }
        return page(request, matching);
    }

    private synchronized BackendServer.Response userDefinitions(BackendServer.Request request) throws JSONException {
        List<JSONObject> matching = new ArrayList<>();
        for (Long id : userMade) {
            matching.add(definitions.get(id));
        }
        return page(request, matching);
    }

    private synchronized BackendServer.Response usedDefinitions(BackendServer.Request request) throws JSONException {
        JSONArray result = new JSONArray();
        for (Long id : used) {
            if (definitions.containsKey(id)) {
                result.put(definitions.get(id));
            }
        }
        return envelope(200, "OK", result);
    }

    private synchronized BackendServer.Response storeDefinition(BackendServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.body);
        long id = body.optLong("id", 0);
        if (!definitions.containsKey(id)) {
            id = nextId++;
        }
        JSONArray actIds = new JSONArray();
        JSONArray days = body.optJSONArray("act_days");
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
        body.put("id", id).put("timestamp_edit", System.currentTimeMillis() / 1000);
        definitions.put(id, body);
        userMade.add(id);
        return envelope(200, "OK", new JSONObject().put("plan_id", id).put("act_ids", actIds));
    }

    private synchronized BackendServer.Response deleteDefinition(BackendServer.Request request) throws JSONException {
        long id = Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (definitions.remove(id) == null) {
            return envelope(404, "not_found", null);
        }
        userMade.remove(id);
        used.remove(id);
        return envelope(200, "OK", null);
    }

    private static BackendServer.Response page(BackendServer.Request request, List<JSONObject> all) throws JSONException {
        String pageParam = param(request, "page");
        String maxParam = param(request, "max_results");
        int page = pageParam == null ? 1 : Integer.parseInt(pageParam);
        int max = maxParam == null ? all.size() : Integer.parseInt(maxParam);
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * max; i < Math.min(all.size(), page * max); i++) {
            result.put(all.get(i));
        }
        return envelope(200, "OK", result);
    }

    private static String param(BackendServer.Request request, String name) {
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static BackendServer.Response envelope(int status, String message, Object result) throws JSONException {
        JSONObject body = new JSONObject().put("statuscode", status).put("statusmessage", message);
        if (result != null) {
            body.put("result", result);
        }
        return new BackendServer.Response(status, body.toString());
    }
}
