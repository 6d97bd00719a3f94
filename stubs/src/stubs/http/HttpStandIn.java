/*
 * The HTTP plumbing the stand-in servers share (stubs.backend.BackendServer, the app's own backend,
 * and stubs.voice.VoiceCloudServer, the voice cloud): a server on this machine's loopback with its
 * own threads, query and form parsing, JSON objects and replies, how a reply is logged and sent,
 * and the JSON data files under stubs/. It stands in for nothing itself.
 */
package stubs.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class HttpStandIn {

    static final Gson GSON = new Gson();

    private HttpStandIn() {
    }

    /** A server on 127.0.0.1 with its own threads; port 0 picks a free port. */
    public static final class Server {
        final HttpServer http;
        final ExecutorService executor;

        public Server(int port, HttpHandler handler) throws IOException {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", handler);
            executor = Executors.newCachedThreadPool();
            http.setExecutor(executor);
            http.start();
        }

        /** Its base URL without a trailing slash, e.g. "http://127.0.0.1:41234". */
        public String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort();
        }

        public void stop() {
            http.stop(0);
            executor.shutdownNow();
        }
    }

    /** A reply: its status, content type, body and, for a redirect, where to. */
    public static final class Reply {
        public final int code;
        public final String contentType;
        public final byte[] body;
        public final String location;

        public Reply(int code, String contentType, byte[] body, String location) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
            this.location = location;
        }
    }

    public static Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }

    public static Reply html(String page) {
        return new Reply(200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8), null);
    }

    public static Reply plain(int code, String text) {
        return new Reply(code, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8), null);
    }

    /**
     * A JSON object of these names and values (strings, numbers, booleans or JSON), in this order;
     * a null value is left out, as the JSON text would leave it out.
     */
    public static JsonObject object(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            String name = (String) namesAndValues[i];
            Object value = namesAndValues[i + 1];
            if (value instanceof JsonElement) {
                o.add(name, (JsonElement) value);
            } else if (value instanceof Number) {
                o.addProperty(name, (Number) value);
            } else if (value instanceof Boolean) {
                o.addProperty(name, (Boolean) value);
            } else if (value != null) {
                o.addProperty(name, (String) value);
            }
        }
        return o;
    }

    /** Sends a reply and logs it in one line (with the JSON it carries, cut at 300 characters). */
    public static void send(HttpExchange exchange, String path, Reply reply, Consumer<String> log) throws IOException {
        String shown = reply.contentType.startsWith("application/json") ? new String(reply.body, StandardCharsets.UTF_8) : "";
        log.accept(exchange.getRequestMethod() + " " + path + " -> " + reply.code
                + (reply.location != null ? " " + reply.location : "")
                + (shown.isEmpty() ? "" : " " + (shown.length() > 300 ? shown.substring(0, 300) + "..." : shown)));
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /**
     * Adds the pairs of a query or a form body to the map. Strict: a bad escape throws and a later
     * value replaces an earlier one; else a bad pair is skipped and the first value stays.
     */
    public static void parseForm(String text, Map<String, String> into, boolean strict) {
        if (empty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k;
            String v;
            try {
                k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                v = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                if (strict) {
                    throw e;
                }
                continue;
            }
            if (strict || !into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    public static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    static final Map<String, JsonObject> DATA = new LinkedHashMap<>();

    /** A data file from the class path ("stubs/<file>"), else from stubs/data/ of the working directory. */
    public static synchronized JsonObject data(String file) {
        JsonObject cached = DATA.get(file);
        if (cached != null) {
            return cached;
        }
        try (InputStream in = open(file)) {
            JsonObject parsed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            DATA.put(file, parsed);
            return parsed;
        } catch (IOException e) {
            throw new IllegalStateException("data file " + file, e);
        }
    }

    static InputStream open(String file) throws IOException {
        InputStream in = HttpStandIn.class.getClassLoader().getResourceAsStream("stubs/" + file);
        if (in != null) {
            return in;
        }
        File local = new File("stubs/data", file);
        if (local.isFile()) {
            return new FileInputStream(local);
        }
        throw new IOException("not found: stubs/" + file);
    }
}
