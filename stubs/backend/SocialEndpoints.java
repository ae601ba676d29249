package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the community part of the app's backend API (which can't be had here), registered
 * on a {@link BackendServer}: groups live in memory.
 *
 * Routes:
 * - GET v0/group?page=&max_results=[&query=]: {"result":[group...]}, the groups whose name holds the
 *   query (case-insensitive), one page of them; each group {group_id, name, descr, language,
 *   joinable, allowed_to_comment (1/0), allowed_to_post, nr_members, joined, pending_invitation,
 *   club_id, avatar, header_image}.
 */
public final class SocialEndpoints {

    private final List<JSONObject> groups = new ArrayList<>();
    private int nextGroupId = 1;

    private SocialEndpoints() {
    }

    public static SocialEndpoints register(BackendServer server) {
        SocialEndpoints endpoints = new SocialEndpoints();
        server.route("GET", "v0/group", endpoints::searchGroups);
        return endpoints;
    }

    /** Stores a group as if it had been made on the platform; gives its id. */
    public synchronized int addGroup(String name, int members, boolean joined, boolean allowedToPost) throws JSONException {
        int id = nextGroupId++;
        groups.add(new JSONObject()
                .put("group_id", id)
                .put("name", name)
                .put("descr", "")
                .put("language", "en")
                .put("joinable", true)
                .put("allowed_to_comment", 1)
                .put("allowed_to_post", allowedToPost)
                .put("nr_members", members)
                .put("joined", joined)
                .put("pending_invitation", false)
                .put("club_id", "0")
                .put("avatar", "")
                .put("header_image", ""));
        return id;
    }

    private synchronized BackendServer.Response searchGroups(BackendServer.Request request) throws JSONException {
        Map<String, String> params = params(request.query);
        String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject group : groups) {
            if (group.getString("name").toLowerCase(Locale.ROOT).contains(query)) {
                found.add(group);
            }
        }
        return new BackendServer.Response(200, new JSONObject().put("result", page(found, params)).toString());
    }

    private static JSONArray page(List<JSONObject> items, Map<String, String> params) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(params.getOrDefault("max_results", String.valueOf(Math.max(items.size(), 1))));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            result.put(items.get(i));
        }
        return result;
    }

    static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
