/*
 * Stand-in for the platform's HTTP API, which this app talks to but which is not part of it.
 * It serves only the endpoints that the app's requesters call, with paths and JSON fields as the
 * app names them, from data held in memory: loaded from a JSON file at start, changed by what is
 * posted. Each area of the app registers its routes in its own *Routes class.
 * Run: java platform.StubServer <port> <data.json>
 */
package platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** Answers one request with an object that is sent as JSON. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** Ends a request with an HTTP error status. */
    public static class Status extends RuntimeException {
        final int code;

        public Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final Matcher path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final JsonElement body;

        Request(Matcher path, String rawQuery, String body) throws IOException {
            this.path = path;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] parts = pair.split("=", 2);
                    query.put(URLDecoder.decode(parts[0], "UTF-8"),
                            parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
                }
            }
            this.body = body.isEmpty() ? null : new JsonParser().parse(body);
        }

        /** A numbered group of the path pattern, as a number. */
        public int intPath(int group) {
            return Integer.parseInt(path.group(group));
        }

        public int intQuery(String name, int defaultValue) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value);
        }
    }

    private static class Entry {
        final String method;
        final Pattern path;
        final Route route;

        Entry(String method, Pattern path, Route route) {
            this.method = method;
            this.path = path;
            this.route = route;
        }
    }

    public final JsonObject data;
    private final Gson gson = new Gson();
    private final List<Entry> routes = new ArrayList<>();
    private final HttpServer server;

    public StubServer(int port, File dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        SocialRoutes.register(this);
        ScheduleRoutes.register(this);
        CoachRoutes.register(this);
        GroupRoutes.register(this);
        HomeRoutes.register(this);
        BarcodeRoutes.register(this);
        DefinitionRoutes.register(this);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("Serving on " + server.baseUrl());
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String method, String pathPattern, Route route) {
        routes.add(new Entry(method, Pattern.compile(pathPattern), route));
    }

    /** The named list of the data, made when it is missing. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The item of the list whose field has the value; 404 when there is none. */
    public JsonObject find(String list, String field, int value) {
        for (JsonElement item : list(list)) {
            if (item.getAsJsonObject().get(field).getAsInt() == value) {
                return item.getAsJsonObject();
            }
        }
        throw new Status(404, list + " " + value + " not found");
    }

    /** Page (counted from 1) of the items. */
    public static JsonArray page(JsonArray items, int page, int perPage) {
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int code = 404;
        String response = "{\"error\":\"no such endpoint\"}";
        try {
            String path = exchange.getRequestURI().getPath();
            for (Entry entry : routes) {
                Matcher matcher = entry.path.matcher(path);
                if (entry.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    Request request = new Request(matcher, exchange.getRequestURI().getRawQuery(),
                            read(exchange.getRequestBody()));
                    response = gson.toJson(entry.route.handle(request));
                    code = 200;
                    break;
                }
            }
        } catch (Status status) {
            code = status.code;
            response = gson.toJson(status.getMessage());
        } catch (Exception e) {
            code = 500;
            response = gson.toJson(String.valueOf(e));
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
