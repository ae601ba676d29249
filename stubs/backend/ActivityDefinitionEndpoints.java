package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the exercise part of the app's backend API (which can't be had here), registered on
 * a {@link BackendServer}: the activity definitions (exercise library) and the QR-code mappings
 * live in memory; what the server side adds is what the next download returns.
 *
 * Routes:
 * - GET v0/activity/definition?sync_from=S: the platform definitions changed at or after second S.
 * - GET v0/activity/definition/club?sync_from=S: the same for the club definitions.
 * - GET v0/activity/definition/mine?sync_from=S: the definitions of the user of the Basic
 *   credentials; 401 without them.
 * - GET v1/mapping?external_id=X: the mappings of an external (QR) code, [] for an unknown one.
 * Answers use the API envelope {statuscode, statusmessage, result_count, timestamp, result}.
 */
public final class ActivityDefinitionEndpoints {

    private static final class Entry {
        final JSONObject definition;
        final long changedAt;

        Entry(JSONObject definition, long changedAt) {
            this.definition = definition;
            this.changedAt = changedAt;
        }
    }

    private final List<Entry> platform = new ArrayList<>();
    private final List<Entry> club = new ArrayList<>();
    private final Map<String, List<Entry>> mine = new HashMap<>();
    private final Map<String, List<JSONObject>> mappings = new HashMap<>();

    public ActivityDefinitionEndpoints register(BackendServer server) {
        server.route("GET", "v0/activity/definition", request -> since(platform, request));
        server.route("GET", "v0/activity/definition/club", request -> since(club, request));
        server.route("GET", "v0/activity/definition/mine", this::mine);
        server.route("GET", "v1/mapping", this::mapping);
        return this;
    }

    /** The server side publishes a platform definition (or a new version of it). */
    public synchronized void addDefinition(JSONObject definition) {
        platform.add(new Entry(definition, now()));
    }

    public synchronized void addClubDefinition(JSONObject definition) {
        club.add(new Entry(definition, now()));
    }

    /** A definition the user created (on the website), owned by the account of this email. */
    public synchronized void addUserDefinition(String email, JSONObject definition) {
        mine.computeIfAbsent(email, key -> new ArrayList<>()).add(new Entry(definition, now()));
    }

    /** Links an external code (e.g. printed on a machine) to a record of the given type and id. */
    public synchronized void addMapping(String externalId, String type, long id) throws JSONException {
        mappings.computeIfAbsent(externalId, key -> new ArrayList<>())
                .add(new JSONObject().put("external_id", externalId).put("type", type).put("id", id));
    }

    private synchronized BackendServer.Response since(List<Entry> entries, BackendServer.Request request) throws JSONException {
        String syncFrom = query(request.query).get("sync_from");
        long since = syncFrom == null ? 0 : Long.parseLong(syncFrom);
        // the newest version of each definition changed since then
        Map<Long, JSONObject> latest = new HashMap<>();
        List<Long> order = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.changedAt >= since) {
                long id = entry.definition.getLong("id");
                if (latest.put(id, entry.definition) == null) {
                    order.add(id);
                }
            }
        }
        JSONArray result = new JSONArray();
        for (Long id : order) {
            result.put(latest.get(id));
        }
        return envelope(200, "OK", result);
    }

    private synchronized BackendServer.Response mine(BackendServer.Request request) throws JSONException {
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return envelope(401, "unauthorized", null);
        }
        String email = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2)[0];
        return since(mine.getOrDefault(email, new ArrayList<>()), request);
    }

    private synchronized BackendServer.Response mapping(BackendServer.Request request) throws JSONException {
        String externalId = query(request.query).get("external_id");
        return envelope(200, "OK", new JSONArray(mappings.getOrDefault(externalId, new ArrayList<>())));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static BackendServer.Response envelope(int status, String message, JSONArray result) throws JSONException {
        JSONObject body = new JSONObject()
                .put("statuscode", status)
                .put("statusmessage", message)
                .put("result_count", result == null ? 0 : result.length())
                .put("timestamp", now());
        if (result != null) {
            body.put("result", result);
        }
        return new BackendServer.Response(status, body.toString());
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length == 2 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }
}
