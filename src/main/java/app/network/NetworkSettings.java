package app.network;

import okhttp3.HttpUrl;

/**
 * Where the app's HTTP calls go, read from settings (Java system properties) rather than code:
 * {@code app.api.base_url} is the base URL of the app's API (ending in '/'), and
 * {@code app.url.<host>} sends calls to a fixed outside URL of that host to another base URL
 * (runs and tests point both at the loopback stand-in).
 */
public final class NetworkSettings {
    public static final String API_BASE_URL = "app.api.base_url";
    public static final String URL_OF_HOST = "app.url.";

    private NetworkSettings() {
    }

    public static String apiBaseUrl() {
        return System.getProperty(API_BASE_URL, "http://127.0.0.1:8080/");
    }

    /** The URL to call for a fixed outside URL: unchanged unless a setting names its host. */
    public static String resolve(String url) {
        HttpUrl parsed = HttpUrl.get(url);
        String base = System.getProperty(URL_OF_HOST + parsed.host());
        if (base == null) {
            return url;
        }
        String path = parsed.encodedPath().substring(1);
        String query = parsed.encodedQuery();
        return base + path + (query == null ? "" : "?" + query);
    }
}
