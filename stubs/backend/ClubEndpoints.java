package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the club part of the app's backend API (which can't be had here), registered on a
 * {@link BackendServer}: the clubs' class schedules and their scheduled
 * classes live in memory.
 *
 * Routes:
 * - GET v1/club/{clubId}/schedules: {"result":[...]} the club's schedules, each {id, name, active, order}.
 * - GET v1/club/{clubId}/events?user_id=U&from=S&to=E: {"result":[...]} the club's events of all its
 *   schedules that start between seconds S and E, sorted by start.
 * - GET v1/schedule/{scheduleId}/events?user_id=U&from=S&to=E[&club_id=C]: {"result":[...]} the
 *   schedule's events that start between seconds S and E (of club C when given), sorted by start;
 *   each {event_id, name, start, cancelled, deleted}.
 * Answers use the API envelope {statuscode, statusmessage, result}.
 */
public final class ClubEndpoints {

    private final List<JSONObject> schedules = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private long nextEventId = 1;
    private long nextScheduleId = 1;

    private ClubEndpoints() {
    }

    public static ClubEndpoints register(BackendServer server) {
        ClubEndpoints endpoints = new ClubEndpoints();
        server.route("GET", "v1/club/\\d+/schedules", endpoints::schedules);
        server.route("GET", "v1/schedule/\\d+/events", endpoints::events);
        server.route("GET", "v1/club/\\d+/events", endpoints::events);
        return endpoints;
    }

    /** Adds a class schedule to a club as its staff would. Gives its id. */
    public synchronized long addSchedule(long clubId, String name, boolean active, int order) throws JSONException {
        long id = nextScheduleId++;
        schedules.add(new JSONObject().put("id", id).put("club_id", clubId).put("name", name)
                .put("active", active).put("order", order));
        return id;
    }

    private synchronized BackendServer.Response schedules(BackendServer.Request request) throws JSONException {
        long clubId = Long.parseLong(request.path.split("/")[2]);
        JSONArray result = new JSONArray();
        for (JSONObject schedule : schedules) {
            if (schedule.getLong("club_id") == clubId) {
                result.put(schedule);
            }
        }
        return envelope(200, "OK", result);
    }

    /** Schedules a class as the club's staff would; start in seconds. Gives its id. */
    public synchronized long addEvent(long clubId, long scheduleId, String name, long start, boolean cancelled)
            throws JSONException {
        long id = nextEventId++;
        events.add(new JSONObject()
                .put("event_id", id)
                .put("club_id", clubId)
                .put("schedule_id", scheduleId)
                .put("name", name)
                .put("start", start)
                .put("cancelled", cancelled ? 1 : 0)
                .put("deleted", 0));
        return id;
    }

    private synchronized BackendServer.Response events(BackendServer.Request request) throws JSONException {
        String[] parts = request.path.split("/");
        boolean ofClub = "club".equals(parts[1]);
        long id = Long.parseLong(parts[2]);
        Map<String, String> query = query(request);
        long from = Long.parseLong(query.getOrDefault("from", "0"));
        long to = Long.parseLong(query.getOrDefault("to", String.valueOf(Long.MAX_VALUE)));
        String clubId = query.get("club_id");
        List<JSONObject> matching = new ArrayList<>();
        for (JSONObject event : events) {
            long start = event.getLong("start");
            if (event.getLong(ofClub ? "club_id" : "schedule_id") == id && start >= from && start <= to
                    && (clubId == null || clubId.equals(String.valueOf(event.getLong("club_id"))))) {
                matching.add(event);
            }
        }
        matching.sort((a, b) -> Long.compare(a.optLong("start"), b.optLong("start")));
        JSONArray result = new JSONArray();
        for (JSONObject event : matching) {
            result.put(event);
        }
        return envelope(200, "OK", result);
    }

    private static Map<String, String> query(BackendServer.Request request) {
        Map<String, String> query = new LinkedHashMap<>();
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                int equals = pair.indexOf('=');
                query.put(pair.substring(0, equals), pair.substring(equals + 1));
            }
        }
        return query;
    }

    private static BackendServer.Response envelope(int status, String message, Object result) throws JSONException {
        JSONObject body = new JSONObject().put("statuscode", status).put("statusmessage", message);
        if (result != null) {
            body.put("result", result);
        }
        return new BackendServer.Response(status, body.toString());
    }
}
