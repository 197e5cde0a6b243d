package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend API server (the real one can't be had). It answers the paths the
 * app calls in the reply envelope the app reads ({status, code, message, data}), working on
 * in-memory state seeded from stubs/server/data/stub-data.json. Users log in with a password and
 * get a token that later calls carry in the "token" header.
 *
 * Run from the command line: {@code java stubserver.StubServer [port]}; tests start it in-process
 * on a free port with {@link #start(int)}.
 */
public class StubServer {

    /** A reply that is not the success envelope: status and code carry the error. */
    public static class ApiError extends RuntimeException {
        public final int code;
        public final JsonElement data;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        public ApiError(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A raw reply (pages, bundles, images) sent as it is, outside the envelope. */
    public static class Raw {
        public final String contentType;
        public final byte[] body;
        /** Where a redirect (HTTP 302) sends the client; null for a plain reply. */
        public final String location;

        public Raw(String contentType, byte[] body) {
            this(contentType, body, null);
        }

        private Raw(String contentType, byte[] body, String location) {
            this.contentType = contentType;
            this.body = body;
            this.location = location;
        }

        /** An HTTP 302 to the location. */
        public static Raw redirect(String location) {
            return new Raw("text/plain; charset=utf-8", location.getBytes(StandardCharsets.UTF_8), location);
        }
    }

    /** A success reply whose message the app shows (the envelope's "成功" otherwise). */
    public static class Said {
        public final String message;
        public final Object data;

        public Said(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    /** One endpoint: gives the reply's data (or a {@link Raw} or {@link Said}), or throws {@link ApiError}. */
    public interface Handler {
        Object handle(Call call);
    }

    /** One request as the handlers see it. */
    public class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final Map<String, List<String>> headers;
        /** The request body as sent (e.g. the bytes of an uploaded file). */
        public final byte[] raw;

        Call(String method, String path, Map<String, String> query, JsonObject body, Map<String, List<String>> headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.headers = headers;
            this.raw = raw;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** A parameter from the JSON body, else from the query string; null when absent. */
        public String param(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }

        public String require(String name, String message) {
            String value = param(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(1, message);
            }
            return value;
        }

        /**
         * The user the token header names. As the app's ConstUtils.ResponseCode has it: status 100
         * (not logged in) when the token names no one, 101 when the user's account is disabled.
         */
        public JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) {
                throw new ApiError(100, "登录已失效，请重新登录");
            }
            if (user.has("state") && "disabled".equals(user.get("state").getAsString())) {
                throw new ApiError(101, "账号已被禁用，请联系客服");
            }
            return user;
        }

        public JsonObject userOrNull() {
            String token = header("token");
            String uid = token == null ? null : tokens.get(token);
            return uid == null ? null : find("users", "uid", uid);
        }
    }

    private static final String DATA_FILE = "stub-data.json";

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** token → uid of the logged-in user. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Every request since the last reset, as "METHOD /path". */
    private final List<String> requests = new ArrayList<>();
    /** All state, as loaded from the data file and changed by the calls since. */
    public JsonObject data;
    public final Gson gson = new Gson();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        reset();
        new StartEndpoints(this);
        new PageEndpoints(this);
        new HomeEndpoints(this);
        new AccountEndpoints(this);
        new RegisterEndpoints(this);
        new PersonalEndpoints(this);
        new RestaurantEndpoints(this);
        new MeetingEndpoints(this);
        new AglaiaEndpoints(this);
        new OffstaffEndpoints(this);
        new ApprovalEndpoints(this);
        new RecommendEndpoints(this);
        new TakeawayEndpoints(this, new OrderEndpoints(this));
        new PayEndpoints(this);
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server", e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Back to the data file's state: all changes and tokens are dropped. */
    public synchronized void reset() {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the class path");
        }
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        tokens.clear();
        requests.clear();
    }

    /** The requests received since the last reset, oldest first, each as "METHOD /path". */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** A path of this server ("/img/x.png") as a full URL; other values are left as they are. */
    public String absolute(String path) {
        return path != null && path.startsWith("/") ? url() + path : path;
    }

    /** The user's profile as the app reads it (UserProfileModel): the user without its secrets. */
    public JsonObject profile(JsonObject user) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.remove("push_device_id");
        return profile;
    }

    /** Serves the path; a path ending in "/*" serves every path below it that has no route of its own. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Issues a new token for the user. */
    public synchronized String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("uid").getAsString());
        return token;
    }

    /** The first object of the array data[list] whose key has the value, or null. */
    public synchronized JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        JsonObject body = new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean binary = contentType != null && (contentType.startsWith("image/") || contentType.startsWith("application/octet-stream")
                || contentType.startsWith("multipart/"));
        if (binary) {
            // a file upload: the handler reads call.raw
        } else if (text.startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            query.putAll(parseQuery(text));
        }
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + path);
        }
        Handler handler = routes.get(path);
        if (handler == null && path.endsWith("/")) {
            handler = routes.get(path.substring(0, path.length() - 1));
        } else if (handler == null) {
            handler = routes.get(path + "/");
        }
        if (handler == null) {
            // a route "/prefix/*" takes every path below the prefix
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                String key = route.getKey();
                if (key.endsWith("/*") && path.startsWith(key.substring(0, key.length() - 1))) {
                    handler = route.getValue();
                    break;
                }
            }
        }
        int httpStatus = 200;
        Raw reply;
        if (handler == null) {
            httpStatus = 404;
            reply = envelope(404, "no such path: " + path, JsonNull.INSTANCE);
        } else {
            try {
                Object result;
                synchronized (this) {
                    result = handler.handle(new Call(exchange.getRequestMethod(), path, query, body, exchange.getRequestHeaders(), raw));
                }
                if (result instanceof Raw) {
                    reply = (Raw) result;
                } else if (result instanceof Said) {
                    reply = envelope(0, ((Said) result).message, gson.toJsonTree(((Said) result).data));
                } else {
                    reply = envelope(0, "成功", gson.toJsonTree(result));
                }
            } catch (ApiError e) {
                reply = envelope(e.code, e.getMessage(), e.data == null ? JsonNull.INSTANCE : e.data);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.location != null) {
            httpStatus = 302;
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(httpStatus, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Raw envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return new Raw("application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
