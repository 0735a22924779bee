// Stand-in for the app's HTTP API server: answers the app's endpoints (endpoints.ApiConstants) from a small data set, on the JDK's HTTP server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The API server on 127.0.0.1. Every answer is the app's envelope {"code":0,"msg":"...","data":...};
 * a lost or expired token answers HTTP 401. Paths are those of endpoints.ApiConstants under the
 * base URL; "static/..." serves covers, chapter files and web pages; a PUT to any other path is
 * the S3 log upload (PUT /bucket/key).
 */
public class ApiServer {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public ApiServer() {
        this(Store.load());
    }

    public ApiServer(Store store) {
        this.store = store;
        AccountApi.register(this);
        AppApi.register(this);
        BookstoreApi.register(this);
        ReadingApi.register(this);
        ShelfApi.register(this);
        WalletApi.register(this);
        RechargeApi.register(this);
        RewardApi.register(this);
        FeedbackApi.register(this);
        ReportApi.register(this);
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        if (http != null) {
            return baseUrl();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
        return baseUrl();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:port/", the value for app.baseUrl, app.searchUrl and app.staticUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Points the app at this server: the base-URL settings reader.HostProvider reads (with the data-collection host) and s3.endpoint. */
    public void useAsAppHost() {
        System.setProperty("app.baseUrl", baseUrl());
        System.setProperty("app.searchUrl", baseUrl());
        System.setProperty("app.staticUrl", baseUrl());
        System.setProperty("app.dataUrl", baseUrl());
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + port());
    }

    public Store store() {
        return store;
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer();
        String base = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(base);
    }

    // ---------------------------------------------------------------- dispatch

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex, readAll(ex.getRequestBody()), store);
            Handler handler = routes.get(req.path);
            if (handler == null && req.path.startsWith("static/")) {
                handler = routes.get("static/");
            }
            if (handler == null && (req.path.startsWith("s3/") || "PUT".equals(req.method)
                    || "GET".equals(req.method) && store.s3Object(req.path) != null)) {
                handler = routes.get("s3/");
            }
            if (handler == null) {
                send(ex, 404, "application/json", envelope(404, "no such endpoint: /" + req.path, null));
                return;
            }
            store.called(req.path);
            Object result;
            try {
                synchronized (store) {
                    result = handler.handle(req);
                }
            } catch (ApiError e) {
                send(ex, 200, "application/json", envelope(e.code, e.getMessage(), null));
                return;
            } catch (TokenLost e) {
                send(ex, 401, "application/json", envelope(401, e.getMessage(), null));
                return;
            }
            if (result instanceof Reply) {
                Reply r = (Reply) result;
                if (r.location != null) {
                    ex.getResponseHeaders().set("Location", r.location);
                }
                send(ex, r.status, r.contentType, r.body);
            } else {
                send(ex, 200, "application/json", envelope(0, "success", result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Items [offset, end) of a list, where the app's "limit" is the end index (offset + page size); a limit not above the offset counts as a page size. Also takes page/size. */
    static <T> List<T> page(Req r, List<T> all, int defaultSize) {
        int offset = r.intParam("offset", -1);
        int end;
        if (offset < 0) {
            int size = r.intParam("size", r.intParam("page_size", defaultSize));
            offset = Math.max(0, r.intParam("page", 1) - 1) * size;
            end = offset + size;
        } else {
            int limit = r.intParam("limit", offset + defaultSize);
            end = limit > offset ? limit : offset + limit;
        }
        if (offset >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(offset, Math.min(end, all.size())));
    }

    static byte[] envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type.startsWith("text/") || type.endsWith("json")
                    ? type + "; charset=utf-8" : type);
        }
        boolean empty = body == null || body.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- types the areas use

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An answer with the app's error code in the envelope (HTTP 200). */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A token that is unknown or expired: HTTP 401, which the app takes as "token lost". */
    static class TokenLost extends Exception {
        TokenLost(String msg) {
            super(msg);
        }
    }

    /** An answer outside the envelope: raw bytes, or a redirect. */
    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final String location;

        Reply(int status, String contentType, byte[] body, String location) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.location = location;
        }

        static Reply raw(int status, String contentType, byte[] body) {
            return new Reply(status, contentType, body, null);
        }

        static Reply text(String contentType, String text) {
            return raw(200, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object o) {
            return text("application/json", GSON.toJson(o));
        }

        static Reply redirect(String url) {
            return new Reply(302, null, null, url);
        }
    }

    /** One request: its path below the base URL, its parameters (query, form or JSON body) and its user. */
    static class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        final Store store;
        private final HttpExchange ex;

        Req(HttpExchange ex, byte[] body, Store store) {
            this.ex = ex;
            this.body = body;
            this.store = store;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = ex.getRequestURI().getRawPath();
            while (p.startsWith("/")) {
                p = p.substring(1);
            }
            this.path = decode(p);
            parseForm(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (!"PUT".equals(method) && body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type != null && type.contains("json") || text.trim().startsWith("{")) {
                    parseJson(text);
                } else {
                    parseForm(text);
                }
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = decode(i < 0 ? pair : pair.substring(0, i));
                if (!k.isEmpty()) {
                    params.put(k, i < 0 ? "" : decode(pair.substring(i + 1)));
                }
            }
        }

        private void parseJson(String s) {
            try {
                JsonElement e = JsonParser.parseString(s);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        JsonElement v = en.getValue();
                        params.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: no parameters from the body
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int intParam(String name, int def) {
            try {
                return (int) Double.parseDouble(param(name));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The server's own base URL as the client reached it, for absolute links in answers. */
        String base() {
            String host = header("Host");
            return "http://" + (host == null ? "127.0.0.1" : host) + "/";
        }

        /** The data set's language the app asks for: its "language" header, else English. */
        String lang() {
            String l = param("language");
            if (l.isEmpty()) {
                l = header("language");
            }
            return store.language(l);
        }

        /** The bearer token of the Authorization header, or null. */
        String token() {
            String auth = header("Authorization");
            if (auth == null || auth.trim().isEmpty()) {
                return null;
            }
            auth = auth.trim();
            int sp = auth.lastIndexOf(' ');
            return sp < 0 ? auth : auth.substring(sp + 1);
        }

        /**
         * The caller: the owner of the token when one is sent (an unknown or expired token is a
         * lost token), else the account named by account_id, else null.
         */
        Store.User user() throws TokenLost {
            String token = token();
            if (token != null) {
                Store.User u = store.userByToken(token);
                if (u == null) {
                    throw new TokenLost("token lost");
                }
                return u;
            }
            return store.user(param("account_id"));
        }

        /** The caller, who must be known. */
        Store.User requireUser() throws TokenLost, ApiError {
            Store.User u = user();
            if (u == null) {
                throw new ApiError(10003, "please log in");
            }
            return u;
        }

        /** The caller, who must have sent a valid token (calls that move money or change the account). */
        Store.User requireToken() throws TokenLost, ApiError {
            if (token() == null) {
                throw new ApiError(10003, "please log in");
            }
            return user();
        }
    }
}
