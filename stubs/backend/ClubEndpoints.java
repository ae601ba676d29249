package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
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
 *   schedules that user U booked and that start between seconds S and E, sorted by start.
 * - GET v1/schedule/{scheduleId}/events?user_id=U&from=S&to=E[&club_id=C]: {"result":[...]} the
 *   schedule's events that start between seconds S and E (of club C when given), sorted by start;
 *   each {event_id, name, start, cancelled, deleted}.
 * - GET v1/event/{eventId}?user_id=U: {"result":{...}} one class with all its details and its state for
 *   user U: "joined", "on_waiting_list", "fully_booked", "not_enough_credits", "too_late_to_join" or
 *   "can_join".
 * - POST v1/event/{eventId}/join?user_id=U: books the class; takes its credits from the user.
 *   400 when it is full or the user lacks the credits.
 * - POST v1/event/{eventId}/cancel?user_id=U&reason=R: gives the spot back; the credits come back
 *   only while the free cancellation period lasts (none when the period is -1).
 * - POST / DELETE v1/event/{eventId}/waitinglist?user_id=U: joins / leaves the waiting list.
 * Answers use the API envelope {statuscode, statusmessage, result}.
 */
public final class ClubEndpoints {

    private final List<JSONObject> schedules = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<Long, List<Long>> attendees = new HashMap<>();
    private final Map<Long, List<Long>> waiting = new HashMap<>();
    private final Map<Long, Integer> credits = new HashMap<>();
    private long nextEventId = 1;
    private long nextScheduleId = 1;

    private ClubEndpoints() {
    }

    public static ClubEndpoints register(BackendServer server) {
        ClubEndpoints endpoints = new ClubEndpoints();
        server.route("GET", "v1/club/\\d+/schedules", endpoints::schedules);
        server.route("GET", "v1/schedule/\\d+/events", endpoints::events);
        server.route("GET", "v1/club/\\d+/events", endpoints::events);
        server.route("GET", "v1/event/\\d+", endpoints::eventDetail);
        server.route("POST", "v1/event/\\d+/join", endpoints::join);
        server.route("POST", "v1/event/\\d+/cancel", endpoints::cancel);
        server.route("POST", "v1/event/\\d+/waitinglist", endpoints::changeWaitingList);
        server.route("DELETE", "v1/event/\\d+/waitinglist", endpoints::changeWaitingList);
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

    /**
     * Sets a class's details as the club's staff would: its end (seconds), spots, credit cost and
     * service, the free cancellation period (seconds, -1 for none) and whether members confirm
     * their health before booking it.
     */
    public synchronized void setEventDetails(long eventId, long end, int maxAttendees, int credits, String serviceName,
            long freeCancellationPeriod, boolean covidConfirmationRequired) throws JSONException {
        find(eventId).put("end", end).put("max_attendees", maxAttendees).put("credits", credits)
                .put("service_name", serviceName).put("free_cancellation_period", freeCancellationPeriod)
                .put("covid_confirmation_required", covidConfirmationRequired);
    }

    /** Gives a member credits, as buying a pass at the club would. */
    public synchronized void setCredits(long userId, int amount) {
        credits.put(userId, amount);
    }

    public synchronized int credits(long userId) {
        return credits.getOrDefault(userId, 0);
    }

    public synchronized List<Long> attendees(long eventId) {
        return new ArrayList<>(attendees.computeIfAbsent(eventId, id -> new ArrayList<>()));
    }

    public synchronized List<Long> waitingList(long eventId) {
        return new ArrayList<>(waiting.computeIfAbsent(eventId, id -> new ArrayList<>()));
    }

    private JSONObject find(long eventId) {
        for (JSONObject event : events) {
            if (event.optLong("event_id") == eventId) {
                return event;
            }
        }
        return null;
    }

    private synchronized BackendServer.Response eventDetail(BackendServer.Request request) throws JSONException {
        long eventId = Long.parseLong(request.path.split("/")[2]);
        long userId = Long.parseLong(query(request).getOrDefault("user_id", "0"));
        JSONObject event = find(eventId);
        if (event == null) {
            return envelope(404, "Not found", null);
        }
        List<Long> joined = attendees.computeIfAbsent(eventId, id -> new ArrayList<>());
        String state;
        if (joined.contains(userId)) {
            state = "joined";
        } else if (waiting.computeIfAbsent(eventId, id -> new ArrayList<>()).contains(userId)) {
            state = "on_waiting_list";
        } else if (event.getLong("start") * 1000 < System.currentTimeMillis()) {
            state = "too_late_to_join";
        } else if (joined.size() >= event.optInt("max_attendees", Integer.MAX_VALUE)) {
            state = "fully_booked";
        } else if (credits(userId) < event.optInt("credits")) {
            state = "not_enough_credits";
        } else {
            state = "can_join";
        }
        JSONObject result = new JSONObject(event.toString()).put("attendees", joined.size()).put("state", state);
        return envelope(200, "OK", result);
    }

    private synchronized BackendServer.Response join(BackendServer.Request request) throws JSONException {
        long eventId = Long.parseLong(request.path.split("/")[2]);
        long userId = Long.parseLong(query(request).getOrDefault("user_id", "0"));
        JSONObject event = find(eventId);
        List<Long> joined = attendees.computeIfAbsent(eventId, id -> new ArrayList<>());
        int cost = event.optInt("credits");
        if (joined.contains(userId) || joined.size() >= event.optInt("max_attendees", Integer.MAX_VALUE)
                || credits(userId) < cost) {
            return envelope(400, "Can't join", null);
        }
        joined.add(userId);
        credits.put(userId, credits(userId) - cost);
        return envelope(200, "OK", null);
    }

    private synchronized BackendServer.Response cancel(BackendServer.Request request) throws JSONException {
        long eventId = Long.parseLong(request.path.split("/")[2]);
        long userId = Long.parseLong(query(request).getOrDefault("user_id", "0"));
        JSONObject event = find(eventId);
        if (!attendees.computeIfAbsent(eventId, id -> new ArrayList<>()).remove(userId)) {
            return envelope(400, "Not joined", null);
        }
        long period = event.optLong("free_cancellation_period", -1);
        if (period != -1 && System.currentTimeMillis() < (event.getLong("start") - period) * 1000) {
            credits.put(userId, credits(userId) + event.optInt("credits"));
        }
        return envelope(200, "OK", null);
    }

    private synchronized BackendServer.Response changeWaitingList(BackendServer.Request request) throws JSONException {
        long eventId = Long.parseLong(request.path.split("/")[2]);
        Long userId = Long.parseLong(query(request).getOrDefault("user_id", "0"));
        List<Long> list = waiting.computeIfAbsent(eventId, id -> new ArrayList<>());
        list.remove(userId);
        if ("POST".equals(request.method)) {
            list.add(userId);
        }
        return envelope(200, "OK", null);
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
                    && (clubId == null || clubId.equals(String.valueOf(event.getLong("club_id"))))
                    && (!ofClub || attendees(event.getLong("event_id")).contains(Long.valueOf(query.getOrDefault("user_id", "0"))))) {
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
