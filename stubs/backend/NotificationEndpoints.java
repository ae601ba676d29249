package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the notification part of the app's backend API (which can't be had here),
 * registered on a {@link BackendServer}: the notifications sent to the user live in memory.
 *
 * Routes:
 * - GET v0/notification: {"result":[notification...]}, each {push_notification_guid,
 *   notification_text, notification_image, deeplink, viewed, clicked, timestamp (seconds)}.
 */
public final class NotificationEndpoints {

    private final List<JSONObject> notifications = new ArrayList<>();
    private long nextGuid = 1;

    private NotificationEndpoints() {
    }

    public static NotificationEndpoints register(BackendServer server) {
        NotificationEndpoints endpoints = new NotificationEndpoints();
        server.route("GET", "v0/notification", endpoints::list);
        return endpoints;
    }

    /** Sends the user a notification that opens the deep link; gives its guid. */
    public synchronized String addNotification(String text, String deeplink) throws JSONException {
        String guid = "notification-" + nextGuid++;
        notifications.add(new JSONObject()
                .put("push_notification_guid", guid)
                .put("notification_text", text)
                .put("deeplink", deeplink)
                .put("viewed", false)
                .put("clicked", false)
                .put("timestamp", System.currentTimeMillis() / 1000));
        return guid;
    }

    private synchronized BackendServer.Response list(BackendServer.Request request) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject notification : notifications) {
            result.put(notification);
        }
        return new BackendServer.Response(200, new JSONObject().put("result", result).toString());
    }
}
