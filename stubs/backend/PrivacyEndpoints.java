package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the privacy part of the app's backend API (which can't be had here), registered on a
 * {@link BackendServer}: each user's privacy settings, in memory, by the credentials the call
 * carries.
 *
 * Routes:
 * - GET v0/user/privacy: {"result": {setting: value, ...}}, the defaults until the user saves.
 * - PUT v0/user/privacy: stores the settings of the body; answers them.
 */
public final class PrivacyEndpoints {

    private final Map<String, JSONObject> privacyByUser = new HashMap<>();

    private PrivacyEndpoints() {
    }

    public static PrivacyEndpoints register(BackendServer server) {
        PrivacyEndpoints endpoints = new PrivacyEndpoints();
        server.route("GET", "v0/user/privacy", endpoints::get);
        server.route("PUT", "v0/user/privacy", endpoints::put);
        return endpoints;
    }

    /** The stored settings of the user whose calls carry this Authorization header. */
    public synchronized JSONObject privacy(String authorization) throws JSONException {
        JSONObject privacy = privacyByUser.get(String.valueOf(authorization));
        if (privacy == null) {
            privacy = new JSONObject().put("visible_name", "full_name").put("visible_on_leaderboard", "yes");
            for (String key : new String[]{"can_send_messages_and_buddy_invites", "view_profile", "view_progress_and_challenges",
                    "view_exercises", "view_followers_and_following", "view_nutrition", "view_progress_pictures"}) {
                privacy.put(key, "everyone");
            }
            privacyByUser.put(String.valueOf(authorization), privacy);
        }
        return privacy;
    }

    private synchronized BackendServer.Response get(BackendServer.Request request) throws JSONException {
        return new BackendServer.Response(200, new JSONObject().put("result", privacy(request.header("Authorization"))).toString());
    }

    private synchronized BackendServer.Response put(BackendServer.Request request) throws JSONException {
        JSONObject privacy = privacy(request.header("Authorization"));
        JSONObject changes = new JSONObject(request.body);
        for (Iterator<String> keys = changes.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!privacy.has(key)) {
                return new BackendServer.Response(400, "{\"error\":\"unknown setting " + key + "\"}");
            }
            privacy.put(key, changes.getString(key));
        }
        return new BackendServer.Response(200, new JSONObject().put("result", privacy).toString());
    }
}
