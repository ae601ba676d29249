package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the club finder part of the app's backend API (which can't be had here), registered
 * on a {@link BackendServer}: the clubs with their services live in memory.
 *
 * Routes:
 * - GET v1/club/{clubId}/services: {"result":[{key, name}]} the services the club offers.
 * - GET v1/club/search?name=N&services=K1,K2: {"result":[{id, name, city}]} the clubs whose name
 *   holds N (any case) and that offer every service given, by name.
 * - GET v1/club/{clubId}: {"result":{id, name, street, zip, city, phone, email, website, latitude,
 *   longitude, opening_hours:[{day, open, close}], services:[names]}} a club's details (the fields it
 *   was given; hours in minutes after midnight, day 1 Monday).
 * - POST v1/club/{clubId}/member {"user_id":U}: makes user U a member of the club.
 */
public final class ClubFinderEndpoints {

    private final Map<String, String> serviceNames = new LinkedHashMap<>();
    private final List<JSONObject> clubs = new ArrayList<>();
    private final Map<Long, List<String>> clubServices = new LinkedHashMap<>();
    private final Map<Long, List<Long>> members = new LinkedHashMap<>();

    private ClubFinderEndpoints() {
    }

    public static ClubFinderEndpoints register(BackendServer server) {
        ClubFinderEndpoints endpoints = new ClubFinderEndpoints();
        server.route("GET", "v1/club/\\d+/services", endpoints::services);
        server.route("GET", "v1/club/search", endpoints::search);
        server.route("GET", "v1/club/\\d+", endpoints::club);
        server.route("POST", "v1/club/\\d+/member", endpoints::addMember);
        return endpoints;
    }

    /** Adds a club as the platform's staff would, with the keys of the services it offers. */
    public synchronized void addClub(long id, String name, String city, String... serviceKeys) throws JSONException {
        clubs.add(new JSONObject().put("id", id).put("name", name).put("city", city));
        clubServices.put(id, Arrays.asList(serviceKeys));
    }

    /** Sets more of a club's details as its staff would: any of street, zip, phone, email, website, latitude, longitude. */
    public synchronized void setClubDetail(long id, String key, Object value) throws JSONException {
        find(id).put(key, value);
    }

    /** Adds a day's opening hours to a club: day 1 (Monday) to 7, open and close in minutes after midnight. */
    public synchronized void addOpeningHours(long id, int day, int open, int close) throws JSONException {
        JSONObject club = find(id);
        if (!club.has("opening_hours")) {
            club.put("opening_hours", new JSONArray());
        }
        club.getJSONArray("opening_hours").put(new JSONObject().put("day", day).put("open", open).put("close", close));
    }

    public synchronized List<Long> members(long id) {
        return new ArrayList<>(members.getOrDefault(id, new ArrayList<>()));
    }

    private JSONObject find(long id) {
        for (JSONObject club : clubs) {
            if (club.optLong("id") == id) {
                return club;
            }
        }
        return null;
    }

    private synchronized BackendServer.Response club(BackendServer.Request request) throws JSONException {
        JSONObject club = find(Long.parseLong(request.path.split("/")[2]));
        if (club == null) {
            return new BackendServer.Response(404, new JSONObject().put("statuscode", 404).put("statusmessage", "Not found").toString());
        }
        JSONObject result = new JSONObject(club.toString());
        JSONArray services = new JSONArray();
        for (String key : clubServices.get(club.getLong("id"))) {
            services.put(serviceNames.get(key));
        }
        return envelope(result.put("services", services));
    }

    private synchronized BackendServer.Response addMember(BackendServer.Request request) throws JSONException {
        long id = Long.parseLong(request.path.split("/")[2]);
        members.computeIfAbsent(id, key -> new ArrayList<>()).add(new JSONObject(request.body).getLong("user_id"));
        return envelope(new JSONArray());
    }

    /** Names a service that clubs can offer. */
    public synchronized void addService(String key, String name) {
        serviceNames.put(key, name);
    }

    private synchronized BackendServer.Response services(BackendServer.Request request) throws JSONException {
        long clubId = Long.parseLong(request.path.split("/")[2]);
        JSONArray result = new JSONArray();
        for (String key : clubServices.getOrDefault(clubId, new ArrayList<>())) {
            result.put(new JSONObject().put("key", key).put("name", serviceNames.get(key)));
        }
        return envelope(result);
    }

    private synchronized BackendServer.Response search(BackendServer.Request request) throws JSONException {
        Map<String, String> query = new LinkedHashMap<>();
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                int equals = pair.indexOf('=');
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String name = query.getOrDefault("name", "").toLowerCase();
        String services = query.getOrDefault("services", "");
        List<String> wanted = services.isEmpty() ? new ArrayList<>() : Arrays.asList(services.split(","));
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject club : clubs) {
            if (club.getString("name").toLowerCase().contains(name)
                    && clubServices.get(club.getLong("id")).containsAll(wanted)) {
                matching.add(club);
            }
        }
        matching.sort((a, b) -> a.optString("name").compareTo(b.optString("name")));
        return envelope(new JSONArray(matching));
    }

    private static BackendServer.Response envelope(Object result) throws JSONException {
        return new BackendServer.Response(200, new JSONObject().put("statuscode", 200).put("statusmessage", "OK")
                .put("result", result).toString());
    }
}
