package tj.tcell.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the operator's servers that both programs call. One HTTP server on 127.0.0.1; each
 * part of the programs has its own {@link Api} class that registers the endpoints it answers, from
 * data held in memory and seeded from a JSON file under src/main/resources/stub/.
 * The programs' base URLs point at {@link #PORT} (res/values/config.xml of each module).
 */
public final class StubServer {
    public static final int PORT = 18080;

    /** One part's endpoints. */
    public interface Api {
        void register(StubServer server);
    }

    /** Answers one request. */
    public interface Route {
        Response handle(Request request) throws Exception;
    }

    /** The parts whose endpoints this server answers: each part adds its own line. */
    static List<Api> apis() {
        List<Api> apis = new ArrayList<>();
        apis.add(new WalletApi());
        apis.add(new LoyaltyApi());
        apis.add(new AccountApi());
        apis.add(new LegacyApi());
        apis.add(new JavaScreensApi());
        apis.add(new MarketApi());
        apis.add(new ShellApi());
        apis.add(new OldWalletApi());
        return apis;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final byte[] bytes;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.bytes = bytes;
        }

        public String body() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        /** The body as JSON, or an empty object when there is none. */
        public JsonElement json() {
            String body = body().trim();
            return body.isEmpty() ? new com.google.gson.JsonObject() : JsonParser.parseString(body);
        }

        /** A form field (application/x-www-form-urlencoded body) or, failing that, a query parameter. */
        public String param(String name) {
            Map<String, String> form = parseQuery(body());
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Response(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(String text) {
            return new Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response bytes(String contentType, byte[] body) {
            return new Response(200, contentType, body);
        }

        public static Response status(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final Gson GSON = new Gson();
    private static final String RUNNING = "tj.tcell.stub.running";
    private static StubServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        for (Api api : apis()) {
            api.register(this);
        }
        http.start();
        System.setProperty(RUNNING, "true");
    }

    private StubServer() {
        http = null;
    }

    /** Starts the server on {@link #PORT} once per process; later calls return the running one. */
    public static synchronized StubServer start() throws IOException {
        // Another process on this machine may hold the port for a while (a test run, a start
        // session): wait for it rather than fail.
        for (int tries = 0; running == null; tries++) {
            try {
                running = new StubServer(PORT);
            } catch (java.net.BindException e) {
                if (Boolean.getBoolean(RUNNING)) {
                    // A test sandbox of another configuration loads its own copy of this class;
                    // the server that the first copy runs in this process answers for it.
                    running = new StubServer();
                    break;
                }
                if (tries >= 300) {
                    throw e;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + (http == null ? PORT : http.getAddress().getPort()) + "/";
    }

    /**
     * Registers a route. The key is "METHOD /path"; METHOD may be "*" for any, and a path ending
     * in "*" matches any path that starts with what stands before it.
     */
    public void route(String methodAndPath, Route route) {
        routes.put(methodAndPath, route);
    }

    /** Reads a seed data file from src/main/resources/stub/. */
    public static JsonElement seed(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stub/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no seed file " + name);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    private Route find(String method, String path) {
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            int space = key.indexOf(' ');
            String m = key.substring(0, space);
            String p = key.substring(space + 1);
            boolean methodOk = m.equals("*") || m.equalsIgnoreCase(method);
            boolean pathOk = p.endsWith("*") ? path.startsWith(p.substring(0, p.length() - 1)) : p.equals(path);
            if (methodOk && pathOk) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> headers = new LinkedHashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            Request request = new Request(exchange.getRequestMethod(), path,
                    parseQuery(exchange.getRequestURI().getRawQuery()), headers, readAll(exchange.getRequestBody()));
            Route route = find(request.method, path);
            response = route == null ? Response.status(404, "no stand-in for " + request.method + " " + path)
                    : route.handle(request);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated key (a list parameter) keeps all its values, comma-separated.
            map.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Runs the server by itself until the process is stopped. */
    public static void main(String[] args) throws Exception {
        System.out.println("stand-in server at " + start().url());
        Thread.currentThread().join();
    }
}
