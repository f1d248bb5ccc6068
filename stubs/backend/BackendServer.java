// Stand-in for the app's backend (not available): a small HTTP server on 127.0.0.1 that answers the app's
// four Retrofit interfaces (PeriodApi, Api, ForumApi, RecommendApi) and LoginApi from state kept in memory
// (BackendRoutes) and a seed data file on the class path (backend/seed.json), with a placeholder picture for the
// seed's images and each seed article's page. Started by tests and by
// `main`; pointAppAt writes the app's own server preferences (temp_server_url, test_rec_server_url,
// test_telemetry_url).
package backend;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    static final Charset UTF_8 = Charset.forName("UTF-8");
    static final Gson GSON = new Gson();

    /** The picture served for every image the seed names (files/seed/...): a small solid placeholder. */
    private static final byte[] PLACEHOLDER = resource("/backend/placeholder.png");

    private final BackendRoutes routes;
    private HttpServer server;
    private ExecutorService executor;
    private final AtomicInteger answering = new AtomicInteger();

    public BackendServer() {
        routes = new BackendRoutes();
    }

    /** Listens on 127.0.0.1 on a free port; returns this server. */
    public synchronized BackendServer start() throws IOException {
        if (server != null) return this;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        routes.baseUrl = url();
        return this;
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** The server's root, e.g. http://127.0.0.1:40123/ (the app adds "api/" itself). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The address of the recommendation service on this server. */
    public String recommendUrl() {
        return url() + "rec/";
    }

    /** The behaviour log received so far (each call's query parameters), oldest first. */
    public List<Map<String, String>> behaviors() {
        return routes.behaviors();
    }

    /** Checks the app-sign header against the package name the app signs with. */
    public BackendServer signedBy(String packageName) {
        routes.signKey = packageName;
        return this;
    }

    /**
     * Points the app at this server: the three address preferences that unnamed.HttpConstants reads (used when
     * BuildConfig.DEBUG is false), and the request signature checked with the app's package name.
     */
    public void pointAppAt(Context context) {
        signedBy(context.getPackageName());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("temp_server_url", url())
                .putString("test_rec_server_url", recommendUrl())
                .putString("test_telemetry_url", url())
                .commit();
    }

    /** Starts a server and points the app at it. */
    public static BackendServer startFor(Context context) throws IOException {
        BackendServer server = new BackendServer().start();
        server.pointAppAt(context);
        return server;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer().start();
        if (args.length > 0) server.signedBy(args[0]);
        System.out.println("backend listening at " + server.url() + " (recommendations at " + server.recommendUrl() + ")");
        Thread.currentThread().join();
    }

    private static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException(name + " is not on the class path");
            return Request.readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(name + " could not be read", e);
        }
    }

    /** Waits (at most the given time) until no request is being answered. */
    public void awaitAnswered(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (answering.get() > 0 && System.currentTimeMillis() < end) Thread.sleep(5);
    }

    private void handle(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        int code;
        JsonElement body;
        try {
            Request request = Request.read(exchange);
            if (request.path.startsWith("files/seed/")) {
                send(exchange, 200, PLACEHOLDER, "image/png");
                return;
            }
            if (request.path.startsWith("files/")) {
                byte[] file = routes.file(request.path.substring(6));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "image/jpeg");
                return;
            }
            if (request.path.startsWith("pages/") && request.path.endsWith(".html")) {
                send(exchange, 200, routes.page(request.path.substring(6, request.path.length() - 5)), "text/html; charset=utf-8");
                return;
            }
            body = routes.answer(request);
            code = 200;
        } catch (Failure failure) {
            code = failure.code;
            body = failure.body;
        } catch (RuntimeException e) {
            code = 500;
            JsonObject error = new JsonObject();
            error.addProperty("status", 500);
            error.addProperty("message", String.valueOf(e));
            body = error;
        }
        // The seed names the server's own address as {server}.
        send(exchange, code, GSON.toJson(body).replace("{server}", url()).getBytes(UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An answer other than 200: the HTTP code and a JSON body with status and message, as the app reads errors. */
    static final class Failure extends RuntimeException {
        final int code;
        final JsonObject body = new JsonObject();

        Failure(int code, int status, String message) {
            super(message);
            this.code = code;
            body.addProperty("status", status);
            body.addProperty("message", message);
        }
    }

    /** One request: path (less the "api/" or "rec/" prefix), query, form or JSON body, uploaded files, headers. */
    static final class Request {
        String method;
        String path;
        boolean recommend;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        JsonElement json;
        String userToken;
        String sign;

        static Request read(HttpExchange exchange) throws IOException {
            Request r = new Request();
            r.method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            path = path.startsWith("/") ? path.substring(1) : path;
            if (path.startsWith("api/")) path = path.substring(4);
            else if (path.startsWith("rec/")) {
                path = path.substring(4);
                r.recommend = true;
            }
            r.path = decode(path);
            // A parameter given twice counts with its first value, as okhttp's HttpUrl.queryParameter reads it.
            parseForm(exchange.getRequestURI().getRawQuery(), r.query);
            r.params.putAll(r.query);
            r.userToken = exchange.getRequestHeaders().getFirst("reserved-user-token");
            r.sign = exchange.getRequestHeaders().getFirst("app-sign");
            byte[] bytes = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (bytes.length == 0) return r;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(bytes, UTF_8), r.params);
            } else if (type.startsWith("multipart/")) {
                r.parseMultipart(bytes, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                try {
                    r.json = new JsonParser().parse(new String(bytes, UTF_8));
                } catch (JsonParseException e) {
                    throw new Failure(400, 400, "the body is not JSON");
                }
            }
            return r;
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int fallback) {
            String value = params.get(name);
            try {
                return value == null ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String required(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) throw new Failure(422, 2, "missing parameter " + name);
            return value;
        }

        JsonObject body() {
            if (json == null || !json.isJsonObject()) throw new Failure(422, 2, "a JSON object body is expected");
            return json.getAsJsonObject();
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) into.putIfAbsent(decode(pair), "");
                else into.putIfAbsent(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }

        private void parseMultipart(byte[] bytes, String boundary) {
            // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the bytes.
            String text = new String(bytes, Charset.forName("ISO-8859-1"));
            String delimiter = "--" + boundary;
            int at = text.indexOf(delimiter);
            while (at >= 0) {
                int headStart = at + delimiter.length() + 2;
                int headEnd = text.indexOf("\r\n\r\n", headStart);
                int next = text.indexOf("\r\n" + delimiter, headStart);
                if (headEnd < 0 || next < 0) break;
                String head = text.substring(headStart, headEnd);
                String name = attribute(head, "name");
                byte[] content = new byte[next - headEnd - 4];
                System.arraycopy(bytes, headEnd + 4, content, 0, content.length);
                if (name != null) {
                    if (attribute(head, "filename") != null) files.put(name, content);
                    else params.put(name, new String(content, UTF_8));
                }
                at = next + 2;
            }
        }

        private static String attribute(String head, String name) {
            int at = head.indexOf(name + "=\"");
            if (at < 0) return null;
            int start = at + name.length() + 2;
            return head.substring(start, head.indexOf('"', start));
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
