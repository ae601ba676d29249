package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the habit part of the app's backend API (which can't be had here), registered on a
 * {@link BackendServer}: the habits live in memory.
 *
 * Routes:
 * - GET v0/habit: {"data":[habit...], "timestamp":now (seconds), "meta":{total_results, page, per_page}},
 *   each habit {guid, habit_type, preferred_days, user_id, daily_goal, enabled, reminder_enabled,
 *   timestamp_start, timestamp_edit}.
 * - POST v0/habit {habit_type, preferred_days, daily_goal, enabled, reminder_enabled, timestamp_start}:
 *   a new habit, answered {"data":{"guid"}}.
 * - PUT v0/habit/{guid} {enabled, reminder_enabled, timestamp_edit}: changes that habit (404 if unknown).
 */
public final class HabitEndpoints {

    private final List<JSONObject> habits = new ArrayList<>();
    private long nextGuid = 1;

    private HabitEndpoints() {
    }

    public static HabitEndpoints register(BackendServer server) {
        HabitEndpoints endpoints = new HabitEndpoints();
        server.route("GET", "v0/habit", endpoints::list);
        server.route("POST", "v0/habit", endpoints::create);
        server.route("PUT", "v0/habit/[^/]+", endpoints::change);
        return endpoints;
    }

    /** Stores a habit as if the user had set it on another device a year ago (last changed now); gives its guid. */
    public synchronized String addHabit(String type, String preferredDays, long userId, float dailyGoal, boolean enabled) throws JSONException {
        String guid = "habit-" + nextGuid++;
        long now = System.currentTimeMillis() / 1000;
        habits.add(new JSONObject()
                .put("guid", guid)
                .put("habit_type", type)
                .put("preferred_days", preferredDays)
                .put("user_id", userId)
                .put("daily_goal", dailyGoal)
                .put("enabled", enabled)
                .put("reminder_enabled", false)
                .put("timestamp_start", now - 365L * 24 * 60 * 60)
                .put("timestamp_edit", now));
        return guid;
    }

    private synchronized BackendServer.Response list(BackendServer.Request request) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject habit : habits) {
            data.put(habit);
        }
        JSONObject body = new JSONObject()
                .put("data", data)
                .put("timestamp", System.currentTimeMillis() / 1000)
                .put("meta", new JSONObject().put("total_results", habits.size()).put("page", 1).put("per_page", habits.size()));
        return new BackendServer.Response(200, body.toString());
    }

    /** The habits as stored, enabled or not, in the order they were made. */
    public synchronized List<JSONObject> habits() {
        return new ArrayList<>(habits);
    }

    private synchronized BackendServer.Response create(BackendServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.body);
        String guid = addHabit(body.getString("habit_type"), body.getString("preferred_days"), 0,
                (float) body.getDouble("daily_goal"), body.getInt("enabled") == 1);
        JSONObject habit = habits.get(habits.size() - 1);
        habit.put("reminder_enabled", body.getInt("reminder_enabled") == 1).put("timestamp_start", body.getLong("timestamp_start"));
        return new BackendServer.Response(200, new JSONObject().put("data", new JSONObject().put("guid", guid)).toString());
    }

    private synchronized BackendServer.Response change(BackendServer.Request request) throws JSONException {
        String guid = request.path.substring(request.path.lastIndexOf('/') + 1);
        JSONObject body = new JSONObject(request.body);
        for (JSONObject habit : habits) {
            if (habit.getString("guid").equals(guid)) {
                habit.put("enabled", body.getInt("enabled") == 1).put("reminder_enabled", body.getInt("reminder_enabled") == 1)
                        .put("timestamp_edit", body.getLong("timestamp_edit"));
                return new BackendServer.Response(200, new JSONObject().put("data", new JSONObject().put("guid", guid)).toString());
            }
        }
        return new BackendServer.Response(404, "{\"statusmessage\":\"Not found\"}");
    }
}
