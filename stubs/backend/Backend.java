package backend;

import android.content.Context;
import android.content.SharedPreferences;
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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the TV program's backend HTTP API, an outside server that can't be had. Plain JDK HttpServer on
 * 127.0.0.1 (a free port): each API the compiled code requests is served under /api/KEY (KEY an ApiType name), its
 * reply computed from the request, from the per-user store and from the data files in stubs/backend/data. Replies are
 * always HTTP 200; errors go through the envelope's code, as the code's parsers read them. Started once per process by
 * the program's run and test Application, which points every API setting at it before the program starts.
 */
public final class Backend {
    /** One API: answers a request. */
    public interface Api {
        Reply answer(Call call) throws Exception;
    }

    private static Backend running;

    public final Store store = new Store();
    private final HttpServer server;
    private final Map<String, Api> apis = new ConcurrentHashMap<>();
    /** What the program's setting for KEY holds after the base URL (a "?" where the code appends "ticket=", a format). */
    private final Map<String, String> tails = new LinkedHashMap<>();
    /** Settings that name a server of their own (a ws:// socket), not a path on this one. */
    private final Map<String, String> elsewhere = new ConcurrentHashMap<>();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    /** The running stand-in, started on first use, with every API of every job registered. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Areas.register(running);
        }
        return running;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL the program's setting for the API named key holds. */
    public String url(String key) {
        if (elsewhere.containsKey(key)) {
            return elsewhere.get(key);
        }
        return base() + "/api/" + key + tails.getOrDefault(key, "");
    }

    public void serve(String key, Api api) {
        serve(key, "", api);
    }

    public void serve(String key, String tail, Api api) {
        apis.put(key, api);
        tails.put(key, tail);
    }

    /** Names another server of the stand-in's (a WebSocket) as the setting for key. */
    public void serveAt(String key, String url) {
        elsewhere.put(key, url);
        tails.put(key, "");
    }

    /** Serves any other path (scan URLs, files): path prefix → handler; the longest prefix that matches answers. */
    public void serveFiles(String prefix, Api api) {
        apis.put(prefix, api);
    }

    /**
     * Stores what the config reply would store, before the program reads it: under each served ApiType key its URL,
     * status 1 (enabled) and type 1 (the config documents POSTed with their body), and the config path that keeps them.
     */
    public void pointAt(Context context) {
        SharedPreferences.Editor prefs = context.getSharedPreferences("api.prefs", Context.MODE_PRIVATE).edit()
                .putString("api_config_path", "/api/v24/apiConfig");
        for (String key : tails.keySet()) {
            prefs.putString(key, url(key)).putInt("status_" + key, 1).putInt("type_" + key, 1);
        }
        prefs.commit();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            Api api = null;
            String path = call.path;
            if (path.startsWith("/api/")) {
                api = apis.get(path.substring(5));
            } else {
                String prefix = "";
                for (Map.Entry<String, Api> e : apis.entrySet()) {
                    if (e.getKey().startsWith("/") && path.startsWith(e.getKey()) && e.getKey().length() > prefix.length()) {
                        api = e.getValue();
                        prefix = e.getKey();
                    }
                }
            }
            reply = api == null ? Reply.error(404, "no such api") : api.answer(call);
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(200, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A data file of stubs/backend/data as JSON. */
    public static JsonElement data(String name) {
        return JsonParser.parseString(new String(bytes(name), StandardCharsets.UTF_8));
    }

    /** A data file of stubs/backend/data as bytes. */
    public static byte[] bytes(String name) {
        try {
            return Files.readAllBytes(new File("stubs/backend/data", name).toPath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: method, path, query and body parameters, headers. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> params = new LinkedHashMap<>();
        private final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                body = buf.toString(StandardCharsets.UTF_8);
            }
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                        params.putIfAbsent(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                } catch (RuntimeException ignored) {
                    // not an object: the API reads the body itself
                }
            } else if (type != null && type.contains("form")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** Who asks: the logged-in user whose authorization matches, else the device. */
        public String user() {
            String id = header("userid");
            if (!id.isEmpty() && id.equals(Store.USERS.get(header("authorization")))) {
                return id;
            }
            return "device:" + header("deviceId");
        }

        public boolean loggedIn() {
            return !user().startsWith("device:");
        }
    }

    /** A reply body with its content type. */
    public static final class Reply {
        public final byte[] body;
        public final String type;

        public Reply(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }

        public static Reply json(JsonElement json) {
            return new Reply(json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        /** Envelope of ResponseJson: {"errcode":0,"data":"JSON as a string"}. */
        public static Reply dataString(JsonElement data) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errcode", 0);
            envelope.addProperty("data", data.toString());
            return json(envelope);
        }

        /** Envelope of the Gson entities: {"errCode":0,"data":{…}}. */
        public static Reply data(JsonElement data) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errCode", 0);
            envelope.addProperty("errcode", 0);
            envelope.add("data", data);
            return json(envelope);
        }

        /** An error through the envelope's code (both spellings), with its message. */
        public static Reply error(int code, String msg) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("errCode", code);
            envelope.addProperty("errcode", code);
            envelope.addProperty("msg", msg);
            return json(envelope);
        }

        public static Reply ok() {
            return error(0, "ok");
        }
    }
}
