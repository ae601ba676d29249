package app.api.request;

/**
 * A GET request of the app's API (the request classes only give their path and version).
 */
public abstract class ApiRequest2 extends ApiRequest {
}
