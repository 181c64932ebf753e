package standin.server;

/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on this machine
 * (JDK com.sun.net.httpserver + Gson) that answers the endpoints the app calls. Its state is held
 * in memory, loaded from data.json beside this file, and every answer is computed from that state
 * and the request. It also serves the files the data names and the files uploaded to it.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8321;
    public static final String BASE_URL = "http://" + HOST + ":" + PORT + "/";

    private static final String SERVER_KEY = "standin.server.running";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static Store store;
    private static final List<Route> ROUTES = new ArrayList<>();

    private StandInServer() {
    }

    /** Starts the server once per JVM and returns its base URL. A port already bound is left as it is. */
    public static synchronized String start() {
        if (store == null) {
            store = Store.load(dataFile());
        }
        if (ROUTES.isEmpty()) {
            AppRoutes.register();
            MatchRoutes.register();
            UserRoutes.register();
            CircleRoutes.register();
            ClubRoutes.register();
        }
        // A server already running in this JVM, started by this class loader or another one (e.g.
        // another Robolectric sandbox), gets this loader's handler, so state() is what it serves.
        Object running = System.getProperties().get(SERVER_KEY);
        if (running instanceof HttpServer) {
            HttpServer s = (HttpServer) running;
            try {
                s.removeContext("/");
            } catch (IllegalArgumentException ignored) {
                // no context yet
            }
            s.createContext("/", StandInServer::handle);
            server = s;
            return BASE_URL;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
            s.createContext("/", StandInServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            System.getProperties().put(SERVER_KEY, s);
        } catch (BindException e) {
            System.err.println("standin server: port " + PORT + " already bound, using it as it is");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return BASE_URL;
    }

    /** The in-memory state, for tests to read and inspect. */
    public static synchronized Store state() {
        if (store == null) {
            store = Store.load(dataFile());
        }
        return store;
    }

    /** Reloads the state from the data file, dropping every change. */
    public static synchronized void reset() {
        store = Store.load(dataFile());
    }

    /** Stops the server started by this JVM, if any. */
    public static synchronized void stop() {
        if (server != null) {
            System.getProperties().remove(SERVER_KEY);
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        System.out.println("standin server at " + start());
    }

    /* ------------------------------------------------------------------ files */

    static File serverDir() {
        File rel = new File("stubs/standin/server");
        if (new File(rel, "data.json").isFile()) {
            return rel;
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/standin/server");
            if (new File(f, "data.json").isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/standin/server/data.json not found from " + System.getProperty("user.dir"));
    }

    static File dataFile() {
        return new File(serverDir(), "data.json");
    }

    /* ------------------------------------------------------------------ routing */

    interface Handler {
        void handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    /** Registers a handler for a method and a path like "group/v1/topics/{topic_id}". */
    static void route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder re = new StringBuilder();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(path);
        int last = 0;
        while (m.find()) {
            re.append(Pattern.quote(path.substring(last, m.start())));
            re.append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        re.append(Pattern.quote(path.substring(last)));
        ROUTES.add(new Route(method, Pattern.compile(re.toString()), names, handler));
    }

    private static void handle(HttpExchange ex) throws IOException {
        Req req = new Req(ex);
        try {
            String path = ex.getRequestURI().getRawPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String method = ex.getRequestMethod();
            Route found = null;
            Matcher fm = null;
            for (Route r : ROUTES) {
                if (!r.method.equals(method)) {
                    continue;
                }
                Matcher m = r.pattern.matcher(path);
                if (m.matches()) {
                    found = r;
                    fm = m;
                    break;
                }
            }
            if (found == null) {
                req.status = 404;
                System.err.println("standin server: no such endpoint: " + method + " /" + path);
                req.fail("no such endpoint: " + method + " /" + path, 404);
            } else {
                for (int i = 0; i < found.names.size(); i++) {
                    req.path.put(found.names.get(i), decode(fm.group(i + 1)));
                }
                synchronized (StandInServer.class) {
                    req.store = state();
                    found.handler.handle(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            req.status = 500;
            req.fail("server error: " + e, 500);
        }
        req.send();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /* ------------------------------------------------------------------ request / reply */

    static final class Req {
        final HttpExchange ex;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        Store store;
        int status = 200;
        byte[] body;
        private byte[] out;
        private String contentType = "application/json; charset=utf-8";

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            form(ex.getRequestURI().getRawQuery(), query);
            body = readAll(ex.getRequestBody());
        }

        /** Reads URL-encoded pairs ("a=1&b=2", a query or a form body) into the map. */
        static void form(String raw, Map<String, String> into) throws IOException {
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) {
                        continue;
                    }
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    try {
                        into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                    } catch (IllegalArgumentException e) {
                        into.put(k, v);
                    }
                }
            }
        }

        /** A field of the form-encoded body, or null. */
        String field(String name) throws IOException {
            Map<String, String> fields = new HashMap<>();
            form(new String(body, StandardCharsets.UTF_8), fields);
            return fields.get(name);
        }

        String path(String name) {
            return path.get(name);
        }

        String query(String name) {
            return query.get(name);
        }

        int queryInt(String name, int def) {
            return parseInt(query.get(name), def);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        int headerInt(String name, int def) {
            return parseInt(header(name), def);
        }

        void replyHeader(String name, String value) {
            ex.getResponseHeaders().set(name, value);
        }

        JsonObject json() {
            if (body == null || body.length == 0) {
                return new JsonObject();
            }
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The user the "token" header belongs to, or null. */
        JsonObject tokenUser() {
            String id = store.userIdOfToken(header("token"));
            return id == null ? null : store.user(id);
        }

        void ok(Object tag) {
            envelope(true, "", 0, tag);
        }

        void ok(String message, Object tag) {
            envelope(true, message, 0, tag);
        }

        void fail(String message) {
            envelope(false, message, 1, null);
        }

        void fail(String message, int errCode) {
            envelope(false, message, errCode, null);
        }

        void envelope(boolean success, String message, int errCode, Object tag) {
            JsonObject o = new JsonObject();
            o.addProperty("success", success);
            o.addProperty("message", message);
            o.addProperty("errCode", errCode);
            o.add("tag", tag == null ? JsonNull.INSTANCE
                    : tag instanceof JsonElement ? (JsonElement) tag : GSON.toJsonTree(tag));
            raw(o);
        }

        /** Answers a JSON value as it is, after expanding relative file URLs. */
        void raw(JsonElement e) {
            out = GSON.toJson(expandUrls(e.deepCopy())).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }

        void bytes(byte[] data, String type) {
            out = data;
            contentType = type;
        }

        void send() throws IOException {
            if (out == null) {
                out = new byte[0];
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
            ex.close();
        }
    }

    /** Strings in data beginning with "files/" are paths on this server: they go out absolute. */
    static JsonElement expandUrls(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                en.setValue(expandUrls(en.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, expandUrls(a.get(i)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.startsWith("files/")) {
                return new JsonPrimitive(BASE_URL + s);
            }
        }
        return e;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /* ------------------------------------------------------------------ paging */

    /** One page (1-based) of a list; hasNext tells whether a page follows it. */
    static JsonArray page(JsonArray all, int pageNum, int pageRow) {
        JsonArray out = new JsonArray();
        if (pageNum < 1) {
            pageNum = 1;
        }
        if (pageRow < 1) {
            pageRow = 10;
        }
        int from = (pageNum - 1) * pageRow;
        for (int i = from; i < Math.min(all.size(), from + pageRow); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static boolean hasNext(JsonArray all, int pageNum, int pageRow) {
        if (pageNum < 1) {
            pageNum = 1;
        }
        if (pageRow < 1) {
            pageRow = 10;
        }
        return all.size() > pageNum * pageRow;
    }

    /** Answers a list paged by the X-Page-Num / X-Page-Row headers, with X-Page-Num / X-Page-HasNext back. */
    static void headerPaged(Req req, JsonArray all, int defaultRow) {
        int num = req.headerInt("X-Page-Num", 1);
        int row = req.headerInt("X-Page-Row", defaultRow);
        pagedWithHeaders(req, all, num, row);
    }

    static void pagedWithHeaders(Req req, JsonArray all, int num, int row) {
        if (num < 1) {
            num = 1;
        }
        req.replyHeader("X-Page-Num", String.valueOf(num));
        req.replyHeader("X-Page-Row", String.valueOf(row));
        req.replyHeader("X-Page-HasNext", String.valueOf(hasNext(all, num, row)));
        req.replyHeader("X-Page-Total", String.valueOf(all.size()));
        req.ok(page(all, num, row));
    }

    /* ------------------------------------------------------------------ files route */

    static void serveFile(Req req) throws IOException {
        String name = req.path("name");
        byte[] up = req.store.uploads.get(name);
        if (up != null) {
            req.bytes(up, guessType(name));
            return;
        }
        File dir = new File(serverDir(), "files");
        File f = new File(dir, name);
        if (name.contains("..") || name.contains("/") || !f.isFile()) {
            req.status = 404;
            req.fail("no such file: " + name, 404);
            return;
        }
        req.bytes(Files.readAllBytes(f.toPath()), guessType(name));
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
