/*
 * Stand-in for the app's unreachable REST server. A small HTTP server on 127.0.0.1 that answers
 * every call of UdgApi and of the auth module's ProfileApi under /api/, computing each answer from
 * the data file fscore-data.json (class path) and the request, and keeping accounts, tokens and
 * favourites in memory. GET /api/images/<anything> answers a placeholder PNG. GET /api/live (the
 * app's live socket, "?id=GAME" for one game) redirects to the LiveSocket's own port.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The stub server: start it, point the app at baseUrl(), stop it. */
public final class StubServer {
    private static final String PREFIX = "/api/";
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor;
    private final FootballData data;
    private final Accounts accounts = new Accounts();
    private final byte[] png;
    private final LiveSocket live;

    private StubServer(int port) throws IOException {
        data = new FootballData("fscore-data.json", System.currentTimeMillis() / 1000);
        png = resource("placeholder.png");
        live = new LiveSocket(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Loads the data and starts serving on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    /** The port the server listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** The app's base URL for this server, ending in /api/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    /** Stops serving at once and ends the worker threads. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        live.stop();
    }

    /** Starts on the port in args[0] (default 8089) and blocks, for manual runs. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing class path resource " + name);
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** Thrown to answer a status with an empty body. */
    private static final class Status extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Status(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) throw new Status(404);
            if (path.equals(PREFIX + "live")) {
                String q = ex.getRequestURI().getRawQuery();
                ex.getResponseHeaders().set("Location", "http://127.0.0.1:" + live.port() + "/live" + (q == null ? "" : "?" + q));
                throw new Status(307);
            }
            byte[] body = readAll(ex.getRequestBody());
            Object answer = route(ex.getRequestMethod(), path.substring(PREFIX.length()), query(ex.getRequestURI().getRawQuery()), ex, body);
            if (answer instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) answer);
            } else if (answer instanceof Integer) {
                send(ex, (Integer) answer, null, null);
            } else if (answer == null) {
                throw new Status(404);
            } else {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Status s) {
            send(ex, s.code, null, null);
        } catch (NumberFormatException | JsonSyntaxException | IllegalStateException | ClassCastException | UnsupportedOperationException e) {
            send(ex, 400, null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Status(400);
        return v;
    }

    private static JsonObject json(byte[] body) {
        JsonObject o = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        if (o == null) throw new Status(400);
        return o;
    }

    /** Fields of a form-encoded or multipart body. */
    private static Map<String, String> form(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/")) return query(new String(body, StandardCharsets.UTF_8));
        Map<String, String> m = new HashMap<>();
        int b = type.indexOf("boundary=");
        if (b < 0) throw new Status(400);
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
            if (!name.find()) continue;
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            m.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return m;
    }

    // ---------------------------------------------------------------- routes

    /** Returns JSON, PNG bytes, an Integer status for an empty body, or null for 404. */
    private Object route(String method, String path, Map<String, String> q, HttpExchange ex, byte[] body) {
        long now = System.currentTimeMillis() / 1000;
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if ("GET".equals(method)) {
            if (path.startsWith("images/")) return png;
            switch (path) {
                case "search":
                    return data.search(q.get("queryString"));
                case "get-live-games":
                    return data.liveGames(q.containsKey("fromEnd") ? Long.parseLong(q.get("fromEnd")) : now - 600,
                            q.containsKey("toEnd") ? Long.parseLong(q.get("toEnd")) : now, "true".equals(q.get("sort")), now);
                case "games-by-day":
                    return data.gamesByDay(Long.parseLong(need(q, "from")), Long.parseLong(need(q, "to")), "true".equals(q.get("sort")), now);
                case "tournaments":
                    return data.leagues();
                case "tournament/matches":
                    return data.tournamentMatches(need(q, "id"), now);
                case "tournament/overview":
                    return data.tournamentOverview(need(q, "id"), now);
                case "tournament/standing":
                    return data.tournamentStanding(need(q, "id"), q.get("seasonId"), now);
                case "tournament/teams":
                    return data.tournamentTeams(need(q, "id"), now);
                case "team/standings":
                    return data.teamStandings(need(q, "id"), now);
                case "game":
                    return data.gameById(need(q, "id"), now);
                case "team":
                    return data.team(need(q, "id"), q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 100, now);
                case "player":
                    return data.player(need(q, "id"), now);
                case "user/getProfile":
                    return accounts.profile(path, new HashMap<>(), ex.getRequestHeaders().getFirst("AUTH-TOKEN"));
                default:
                    break;
            }
            String[] seg = path.split("/");
            if (seg.length == 4 && "profile".equals(seg[0]) && "favorite".equals(seg[1]) && "list".equals(seg[3])) {
                JsonObject o = accounts.favoriteIds(ex.getRequestHeaders().getFirst("Authorization"), seg[2].toLowerCase(Locale.ROOT));
                if (o == null) throw new Status(401);
                return o;
            }
            return null;
        }
        if (!"POST".equals(method)) throw new Status(405);
        switch (path) {
            case "login":
            case "register":
            case "confirmation":
            case "confirmation/new-token":
            case "reset/confirmation-token":
            case "reset":
                return accounts.udgAuth(path, json(body));
            case "profile/favorite/add":
            case "profile/favorite/add-list":
            case "profile/favorite/delete": {
                JsonObject b = json(body);
                String type = b.has("favoriteType") ? b.get("favoriteType").getAsString().toLowerCase(Locale.ROOT) : null;
                return accounts.changeFavorites(ex.getRequestHeaders().getFirst("Authorization"), type,
                        Accounts.ids(b, b.has("favoriteId") ? "favoriteId" : "favoriteIds"), !path.endsWith("delete"), data);
            }
            case "favorite/games":
            case "favorite/teams":
            case "favorite/persons":
            case "favorite/tournaments":
                return data.favorites(path.substring("favorite/".length()), Accounts.ids(json(body), "ids"), now);
            default:
                if (path.startsWith("user/")) return accounts.profile(path, form(ex, body), ex.getRequestHeaders().getFirst("AUTH-TOKEN"));
                return null;
        }
    }
}
