package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the support-access part of the app's backend API (which can't be had here),
 * registered on a {@link BackendServer}: per user (by the credentials the call carries) and club,
 * until when the club's support may access the account, in memory.
 *
 * Routes:
 * - GET v0/club/{id}/support_access: {"result": {"access_until": seconds}}, 0 when no access was
 *   granted, it was revoked or it has ended.
 * - POST v0/club/{id}/support_access: grants access for ACCESS_SECONDS from now; answers as GET.
 * - DELETE v0/club/{id}/support_access: ends the access; answers as GET.
 */
public final class SupportAccessEndpoints {

    public static final long ACCESS_SECONDS = 24 * 60 * 60;

    private final Map<String, Long> accessUntilByUserAndClub = new HashMap<>();

    private SupportAccessEndpoints() {
    }

    public static SupportAccessEndpoints register(BackendServer server) {
        SupportAccessEndpoints endpoints = new SupportAccessEndpoints();
        server.route("GET", "v0/club/\\d+/support_access", endpoints::answer);
        server.route("POST", "v0/club/\\d+/support_access", request -> endpoints.change(request, System.currentTimeMillis() / 1000 + ACCESS_SECONDS));
        server.route("DELETE", "v0/club/\\d+/support_access", request -> endpoints.change(request, 0));
        return endpoints;
    }

    private static String key(BackendServer.Request request) {
        return request.header("Authorization") + " " + request.path.split("/")[2];
    }

    private synchronized BackendServer.Response change(BackendServer.Request request, long accessUntil) throws JSONException {
        accessUntilByUserAndClub.put(key(request), accessUntil);
        return answer(request);
    }

    private synchronized BackendServer.Response answer(BackendServer.Request request) throws JSONException {
        Long accessUntil = accessUntilByUserAndClub.get(key(request));
        long seconds = accessUntil == null || accessUntil <= System.currentTimeMillis() / 1000 ? 0 : accessUntil;
        return new BackendServer.Response(200, new JSONObject().put("result", new JSONObject().put("access_until", seconds)).toString());
    }
}
