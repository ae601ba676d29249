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
 */
public final class HabitEndpoints {

    private final List<JSONObject> habits = new ArrayList<>();
    private long nextGuid = 1;

    private HabitEndpoints() {
    }

    public static HabitEndpoints register(BackendServer server) {
        HabitEndpoints endpoints = new HabitEndpoints();
        server.route("GET", "v0/habit", endpoints::list);
        return endpoints;
    }

    /** Stores a habit as if the user had set it on another device; gives its guid. */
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
                .put("timestamp_start", now)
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
}
