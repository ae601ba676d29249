package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the user settings part of the app's backend API (which can't be had here),
 * registered on a {@link BackendServer}: each user's settings (the push switches, 1 on and 0 off,
 * and the avatar type), in memory, by the credentials the call carries.
 *
 * Routes:
 * - GET v0/user/settings: {"result": {setting: value, ...}}, every push on until the user changes one.
 * - PUT v0/user/settings: stores the settings of the body; answers them; 400 for an unknown one.
 */
public final class UserSettingsEndpoints {

    private static final String[] SETTINGS = {"add_nutrition_exercise_calories", "push_social_profile_reaction",
            "push_social_new_follower", "push_social_private_message", "push_social_achievement",
            "push_social_comment_after_group_comment", "push_social_comment_after_blog_comment",
            "push_social_comment_after_group_msg", "push_social_comment_after_blog", "push_social_new_group_msg",
            "push_social_likes", "push_schedule_event_booking"};

    private final Map<String, JSONObject> settingsByUser = new HashMap<>();

    private UserSettingsEndpoints() {
    }

    public static UserSettingsEndpoints register(BackendServer server) {
        UserSettingsEndpoints endpoints = new UserSettingsEndpoints();
        server.route("GET", "v0/user/settings", request -> endpoints.answer(endpoints.settings(request.header("Authorization"))));
        server.route("PUT", "v0/user/settings", endpoints::put);
        return endpoints;
    }

    /** The stored settings of the user whose calls carry this Authorization header. */
    public synchronized JSONObject settings(String authorization) throws JSONException {
        JSONObject settings = settingsByUser.get(String.valueOf(authorization));
        if (settings == null) {
            settings = new JSONObject().put("avatar_type", 0);
            for (String key : SETTINGS) {
                settings.put(key, 1);
            }
            settingsByUser.put(String.valueOf(authorization), settings);
        }
        return settings;
    }

    private BackendServer.Response answer(JSONObject settings) throws JSONException {
        return new BackendServer.Response(200, new JSONObject().put("result", settings).toString());
    }

    private synchronized BackendServer.Response put(BackendServer.Request request) throws JSONException {
        JSONObject settings = settings(request.header("Authorization"));
        JSONObject changes = new JSONObject(request.body);
        for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!settings.has(key)) {
                return new BackendServer.Response(400, "{\"error\":\"unknown setting " + key + "\"}");
            }
            settings.put(key, changes.getInt(key));
        }
        return answer(settings);
    }
}
