package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's own backend API, which can't be had here: a small HTTP server on loopback
 * (the JDK's HttpServer) that keeps its state in memory. Each area registers the endpoints its code
 * calls with {@link #route}; the app reaches it through the base-URL setting.
 */
public final class BackendServer {

    /** One request as the endpoints see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final HttpExchange exchange;

        Request(HttpExchange exchange, String path, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = exchange.getRequestURI().getRawQuery();
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** An answer: HTTP status and a JSON body. */
    public static final class Response {
        public final int status;
        public final String body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Answers the requests of one route. */
    public interface Endpoint {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String pathPattern;
        final Endpoint endpoint;

        Route(String method, String pathPattern, Endpoint endpoint) {
            this.method = method;
            this.pathPattern = pathPattern;
            this.endpoint = endpoint;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** The accounts registered on this server (the callers of the other endpoints), or null. */
    AccountEndpoints accounts;
    private HttpServer server;

    /** Registers an endpoint; pathPattern is a regular expression over the path after the first '/'. */
    public BackendServer route(String method, String pathPattern, Endpoint endpoint) {
        routes.add(new Route(method, pathPattern, endpoint));
        return this;
    }

    public BackendServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** The base URL the app's setting points at, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Response response = new Response(404, "{\"error\":\"not found\"}");
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            Request request = new Request(exchange, path, buffer.toString(StandardCharsets.UTF_8));
            for (Route route : routes) {
                if (route.method.equals(request.method) && path.matches(route.pathPattern)) {
                    response = route.endpoint.handle(request);
                    break;
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            response = new Response(500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
