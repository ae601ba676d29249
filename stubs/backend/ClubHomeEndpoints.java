package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the club home part of the app's backend API (which can't be had here), registered
 * on a {@link BackendServer}: each club's app settings and banners live in memory.
 *
 * Routes:
 * - GET v1/club/{id}/appsettings: {"result":[settings]} (none for a club without settings), the
 *   settings {club_id, home_screen_logo, home_screen_background, home_screen_background_type,
 *   navigation_items:[{navigation_item_id, home_screen_label, home_screen_visible,
 *   home_screen_order, android_link, ...}]}.
 * - GET v1/club/{id}/features: {"result":{name:on}} the features the club turns on or off
 *   (e.g. enable_habits, schedule_webview, enable_club_picker), {} for a club that set none.
 * - GET v1/club/{id}/banners: {"result":[banner...]}, each {id, club_id, title, image, link,
 *   app_link, valid_from, valid_till, deleted, timestamp_created, timestamp_edit}; a removed
 *   banner stays listed with deleted 1.
 */
public final class ClubHomeEndpoints {

    private final Map<Long, JSONObject> settings = new HashMap<>();
    private final Map<Long, JSONObject> features = new HashMap<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private long nextBannerId = 1;

    private ClubHomeEndpoints() {
    }

    public static ClubHomeEndpoints register(BackendServer server) {
        ClubHomeEndpoints endpoints = new ClubHomeEndpoints();
        server.route("GET", "v1/club/\\d+/appsettings", endpoints::appSettings);
        server.route("GET", "v1/club/\\d+/banners", endpoints::banners);
        server.route("GET", "v1/club/\\d+/features", request -> endpoints.features(clubId(request)));
        return endpoints;
    }

    /** Sets the club's app settings (club_id is filled in). */
    public synchronized void setAppSettings(long clubId, JSONObject clubSettings) throws JSONException {
        settings.put(clubId, clubSettings.put("club_id", clubId));
    }

    /** Sets the features the club turns on or off, by name (e.g. {"enable_habits": true}). */
    public synchronized void setFeatures(long clubId, JSONObject clubFeatures) {
        features.put(clubId, clubFeatures);
    }

    private synchronized BackendServer.Response features(long clubId) throws JSONException {
        return new BackendServer.Response(200, new JSONObject().put("result", features.getOrDefault(clubId, new JSONObject())).toString());
    }

    /** Adds a banner to the club's home; gives its id. */
    public synchronized long addBanner(long clubId, String title, String appLink) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        long id = nextBannerId++;
        banners.add(new JSONObject().put("id", id).put("club_id", clubId).put("title", title).put("app_link", appLink)
                .put("deleted", 0).put("timestamp_created", now).put("timestamp_edit", now));
        return id;
    }

    public synchronized void removeBanner(long id) throws JSONException {
        for (JSONObject banner : banners) {
            if (banner.getLong("id") == id) {
                banner.put("deleted", 1).put("timestamp_edit", System.currentTimeMillis() / 1000);
            }
        }
    }

    private static long clubId(BackendServer.Request request) {
        return Long.parseLong(request.path.replaceAll("^.*club/(\\d+)/.*$", "$1"));
    }

    private synchronized BackendServer.Response appSettings(BackendServer.Request request) throws JSONException {
        JSONArray result = new JSONArray();
        JSONObject clubSettings = settings.get(clubId(request));
        if (clubSettings != null) {
            result.put(clubSettings);
        }
        return new BackendServer.Response(200, new JSONObject().put("result", result).toString());
    }

    private synchronized BackendServer.Response banners(BackendServer.Request request) throws JSONException {
        long clubId = clubId(request);
        JSONArray result = new JSONArray();
        for (JSONObject banner : banners) {
            if (banner.getLong("club_id") == clubId) {
                result.put(banner);
            }
        }
        return new BackendServer.Response(200, new JSONObject().put("result", result).toString());
    }
}
