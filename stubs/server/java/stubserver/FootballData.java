/*
 * Stand-in for the app's unreachable REST server (the football data behind UdgApi): loads the
 * invented tournaments, teams, players and games of fscore-data.json and computes every answer
 * from them and the request time. Game start times in the file are minutes relative to the moment
 * the data is loaded; a game's state, minute, visible events and score follow the clock.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/** The loaded data set and the JSON answers computed from it. */
final class FootballData {
    /** Minutes from kick-off to the final whistle: 45 + 2 stoppage, 15 break, 45 + 3 stoppage. */
    static final int END_MIN = 110;
    private static final int HALF_TIME_START = 47, SECOND_HALF_START = 62;
    private static final String[] STAT_NAMES = {"ballPossession", "attacks", "dangerousAttacks", "shotsOnGoal",
            "shotsOffGoal", "blockedShots", "freeKicks", "cornerKicks", "goalkeeperSaves", "fouls", "throwIns", "offsides"};

    static final class Team {
        String id, name, shortName, image, scheme;
        JsonObject category, manager, venue;
        final List<Player> squad = new ArrayList<>();
    }

    static final class Player {
        String id, name, position, born, leg;
        int number, height, weight;
        JsonObject nationality;
        Team team;
    }

    static final class Stage {
        String name;
        final List<Team> teams = new ArrayList<>();
        final Map<String, int[]> base = new LinkedHashMap<>();
    }

    static final class Tour {
        String id, name, image;
        Integer topIndex;
        JsonObject category;
        long seasonStart, seasonEnd;
        final List<Stage> stages = new ArrayList<>();
    }

    static final class Game {
        String id, fixedState;
        Tour tour;
        Team host, guest;
        long start;
        JsonObject src;
    }

    /** A game as it stands at one moment. */
    static final class Snap {
        String state, status;
        Integer minute;
        int[] score;
        final List<JsonObject> events = new ArrayList<>();
        boolean started, finished;
    }

    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    final Map<String, Tour> tours = new LinkedHashMap<>();
    final Map<String, Game> games = new LinkedHashMap<>();

    /** Reads the class path resource and turns relative times into unix seconds from loadTime. */
    FootballData(String resource, long loadTime) {
        JsonObject root;
        try (InputStream in = FootballData.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("missing class path resource " + resource);
            root = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("categories").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject().deepCopy();
            c.addProperty("id", e.getKey());
            categories.put(e.getKey(), c);
        }
        for (JsonElement el : root.getAsJsonArray("teams")) {
            JsonObject o = el.getAsJsonObject();
            Team t = new Team();
            t.id = str(o, "id");
            t.name = str(o, "name");
            t.shortName = str(o, "shortName");
            t.image = str(o, "image");
            t.scheme = str(o, "scheme");
            t.category = categories.get(str(o, "category"));
            JsonObject m = o.getAsJsonObject("manager");
            t.manager = new JsonObject();
            t.manager.addProperty("id", str(m, "id"));
            t.manager.addProperty("image", "managers/" + str(m, "id") + ".png");
            t.manager.addProperty("name", str(m, "name"));
            t.manager.add("nationality", categories.get(str(m, "nationality")));
            t.venue = o.getAsJsonObject("venue").deepCopy();
            t.venue.add("category", t.category);
            for (JsonElement pe : o.getAsJsonArray("squad")) {
                JsonArray a = pe.getAsJsonArray();
                Player p = new Player();
                p.id = a.get(0).getAsString();
                p.name = a.get(1).getAsString();
                p.position = a.get(2).getAsString();
                p.number = a.get(3).getAsInt();
                p.nationality = categories.get(a.get(4).getAsString());
                p.born = a.get(5).getAsString();
                p.height = a.get(6).getAsInt();
                p.weight = a.get(7).getAsInt();
                p.leg = a.get(8).getAsString();
                p.team = t;
                t.squad.add(p);
                players.put(p.id, p);
            }
            teams.put(t.id, t);
        }
        for (JsonElement el : root.getAsJsonArray("tournaments")) {
            JsonObject o = el.getAsJsonObject();
            Tour t = new Tour();
            t.id = str(o, "id");
            t.name = str(o, "name");
            t.image = str(o, "image");
            t.topIndex = o.has("topIndex") ? o.get("topIndex").getAsInt() : null;
            t.category = categories.get(str(o, "category"));
            t.seasonStart = loadTime + o.get("seasonStartOffsetDays").getAsLong() * 86400;
            t.seasonEnd = loadTime + o.get("seasonEndOffsetDays").getAsLong() * 86400;
            for (JsonElement se : o.getAsJsonArray("stages")) {
                JsonObject so = se.getAsJsonObject();
                Stage s = new Stage();
                s.name = so.has("name") ? str(so, "name") : t.name;
                if (so.has("base")) {
                    for (Map.Entry<String, JsonElement> b : so.getAsJsonObject("base").entrySet()) {
                        int[] rec = new int[10];
                        for (int i = 0; i < 10; i++) rec[i] = b.getValue().getAsJsonArray().get(i).getAsInt();
                        s.base.put(b.getKey(), rec);
                        s.teams.add(teams.get(b.getKey()));
                    }
                }
                if (so.has("teams")) {
                    for (JsonElement id : so.getAsJsonArray("teams")) s.teams.add(teams.get(id.getAsString()));
                }
                t.stages.add(s);
            }
            tours.put(t.id, t);
        }
        for (JsonElement el : root.getAsJsonArray("games")) {
            JsonObject o = el.getAsJsonObject();
            Game g = new Game();
            g.id = str(o, "id");
            g.tour = tours.get(str(o, "tournament"));
            g.host = teams.get(str(o, "host"));
            g.guest = teams.get(str(o, "guest"));
            g.start = loadTime + o.get("startOffsetMinutes").getAsLong() * 60;
            g.fixedState = o.has("state") ? str(o, "state") : null;
            g.src = o;
            games.put(g.id, g);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- the clock

    /** State, status, minute, visible events and score of a game at the given time. */
    Snap snap(Game g, long now) {
        Snap s = new Snap();
        long e = Math.floorDiv(now - g.start, 60);
        if (g.fixedState != null) {
            s.state = g.fixedState;
            s.status = g.fixedState;
            return s;
        }
        if (e < 0) {
            s.state = "plan";
            s.status = "not_started";
            return s;
        }
        s.started = true;
        s.finished = e >= END_MIN;
        if (s.finished) {
            s.state = "finished";
            s.status = "ended";
        } else {
            s.state = "live";
            if (e < HALF_TIME_START) {
                s.status = "1st_half";
                s.minute = (int) Math.min(e + 1, 45);
            } else if (e < SECOND_HALF_START) {
                s.status = "halftime";
                s.minute = 45;
            } else {
                s.status = "2nd_half";
                s.minute = (int) Math.min(e - 16, 90);
            }
        }
        s.score = new int[2];
        if (g.src.has("events")) {
            for (JsonElement el : g.src.getAsJsonArray("events")) {
                JsonObject ev = el.getAsJsonObject();
                int t = ev.get("t").getAsInt(), addt = ev.has("addt") ? ev.get("addt").getAsInt() : 0;
                if (s.finished || e >= t + addt + (t > 45 ? 16 : 0)) {
                    s.events.add(ev);
                    if ("score_change".equals(str(ev, "type"))) s.score["home".equals(str(ev, "side")) ? 0 : 1]++;
                }
            }
        } else if (g.src.has("score") && s.finished) {
            s.score[0] = g.src.getAsJsonArray("score").get(0).getAsInt();
            s.score[1] = g.src.getAsJsonArray("score").get(1).getAsInt();
        }
        return s;
    }

    /** Elapsed minutes since kick-off. */
    private static long elapsed(Game g, long now) {
        return Math.floorDiv(now - g.start, 60);
    }

    // ---------------------------------------------------------------- small JSON pieces

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    private static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static JsonObject score(int[] s) {
        return s == null ? null : obj("host", s[0], "guest", s[1]);
    }

    /** TeamShort; with now > 0 it carries the team's live games, with 0 (table rows) it does not. */
    JsonObject teamShort(Team t, long now) {
        JsonObject o = obj("id", t.id, "image", t.image, "name", t.name);
        if (now > 0) o.add("liveGames", lightGames(gamesOf(t, now, "live"), now));
        return o;
    }

    /** Person: a player's card as lineups, timelines and favourites carry it. */
    JsonObject person(Player p) {
        return obj("id", p.id, "image", "players/" + p.id + ".png", "name", p.name, "nationality", p.nationality,
                "type", p.position, "properties", obj("leg", p.leg, "number", p.number, "shirtNumber", p.number));
    }

    /** Tournament without games or seasons, as games and lists carry it. */
    JsonObject tourShort(Tour t) {
        return obj("id", t.id, "name", t.name, "topIndex", t.topIndex, "category", t.category, "image", t.image);
    }

    /** Tournament with its current season, stages and standings. */
    JsonObject tourWithSeasons(Tour t, long now) {
        JsonObject o = tourShort(t);
        JsonArray seasons = new JsonArray();
        seasons.add(season(t, now));
        o.add("seasons", seasons);
        return o;
    }

    /** Season id and names follow the season's calendar years, e.g. "2025/26" and "25/26". */
    String seasonId(Tour t) {
        return t.id + "-" + year(t.seasonStart);
    }

    private static int year(long unixSeconds) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(unixSeconds * 1000);
        return c.get(Calendar.YEAR);
    }

    /** Season with its stages; standing repeats the stages in the StandingShort shape. */
    JsonObject season(Tour t, long now) {
        int y1 = year(t.seasonStart), y2 = year(t.seasonEnd);
        String name = y1 == y2 ? "" + y1 : y1 + "/" + String.format(Locale.ROOT, "%02d", y2 % 100);
        String yr = y1 == y2 ? "" + (y1 % 100) : String.format(Locale.ROOT, "%02d/%02d", y1 % 100, y2 % 100);
        JsonArray stages = stages(t, now);
        JsonArray standing = new JsonArray();
        for (JsonElement s : stages) standing.add(s.deepCopy());
        return obj("id", seasonId(t), "name", name, "year", yr, "startDateTimestamp", t.seasonStart,
                "endDateTimestamp", t.seasonEnd, "stages", stages, "standing", standing);
    }

    // ---------------------------------------------------------------- standings

    /** Each stage with its total, home and away tables: the file's base records plus finished games. */
    JsonArray stages(Tour t, long now) {
        JsonArray out = new JsonArray();
        for (Stage st : t.stages) {
            Map<String, int[]> rec = new LinkedHashMap<>();
            for (Team tm : st.teams) rec.put(tm.id, st.base.containsKey(tm.id) ? st.base.get(tm.id).clone() : new int[10]);
            for (Game g : games.values()) {
                if (g.tour != t || !rec.containsKey(g.host.id) || !rec.containsKey(g.guest.id) || g.start < t.seasonStart) continue;
                Snap s = snap(g, now);
                if (!s.finished) continue;
                add(rec.get(g.host.id), 0, s.score[0], s.score[1]);
                add(rec.get(g.guest.id), 5, s.score[1], s.score[0]);
            }
            JsonArray standings = new JsonArray();
            standings.add(table(st, rec, "total"));
            standings.add(table(st, rec, "home"));
            standings.add(table(st, rec, "away"));
            out.add(obj("name", st.name, "properties", obj("standings", standings)));
        }
        return out;
    }

    private static void add(int[] r, int at, int gf, int ga) {
        r[at + (gf > ga ? 0 : gf == ga ? 1 : 2)]++;
        r[at + 3] += gf;
        r[at + 4] += ga;
    }

    private JsonObject table(Stage st, Map<String, int[]> rec, String type) {
        final List<int[]> rows = new ArrayList<>();
        final Map<int[], Team> teamOf = new LinkedHashMap<>();
        for (Team tm : st.teams) {
            int[] r = rec.get(tm.id), v = new int[5];
            for (int i = 0; i < 5; i++) {
                v[i] = "home".equals(type) ? r[i] : "away".equals(type) ? r[5 + i] : r[i] + r[5 + i];
            }
            rows.add(v);
            teamOf.put(v, tm);
        }
        rows.sort(Comparator.<int[]>comparingInt(v -> -(3 * v[0] + v[1])).thenComparingInt(v -> -(v[3] - v[4]))
                .thenComparingInt(v -> -v[3]).thenComparing(v -> teamOf.get(v).name));
        JsonArray data = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            int[] v = rows.get(i);
            data.add(obj("diffGoals", v[3] - v[4], "goalsMissed", v[4], "goalsScored", v[3], "lose", v[2],
                    "matchesCount", v[0] + v[1] + v[2], "points", 3 * v[0] + v[1], "position", i + 1,
                    "team", teamShort(teamOf.get(v), 0), "win", v[0]));
        }
        return obj("type", type, "standingData", data);
    }

    /** The stage's teams in total-table order, all stages one after another. */
    List<Team> tableOrder(Tour t, long now) {
        List<Team> out = new ArrayList<>();
        for (JsonElement st : stages(t, now)) {
            JsonObject total = st.getAsJsonObject().getAsJsonObject("properties").getAsJsonArray("standings").get(0).getAsJsonObject();
            for (JsonElement row : total.getAsJsonArray("standingData")) {
                out.add(teams.get(row.getAsJsonObject().getAsJsonObject("team").get("id").getAsString()));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- games

    /** Games of a team (or all when team is null) in the given state ("plan", "live", "finished") at now, by date. */
    List<Game> gamesOf(Team team, long now, String state) {
        List<Game> out = new ArrayList<>();
        for (Game g : games.values()) {
            if (team != null && g.host != team && g.guest != team) continue;
            if (state == null || state.equals(snap(g, now).state)) out.add(g);
        }
        out.sort(Comparator.comparingLong(g -> g.start));
        return out;
    }

    private List<Game> ofTour(Tour t, long now, String state) {
        List<Game> out = new ArrayList<>();
        for (Game g : gamesOf(null, now, state)) if (g.tour == t) out.add(g);
        return out;
    }

    private static <T> List<T> newestFirst(List<T> list, int limit) {
        List<T> copy = new ArrayList<>(list);
        Collections.reverse(copy);
        return copy.subList(0, Math.max(0, Math.min(limit, copy.size())));
    }

    private static <T> List<T> first(List<T> list, int limit) {
        return new ArrayList<>(list.subList(0, Math.max(0, Math.min(limit, list.size()))));
    }

    /** Games in the light form, in the given order. */
    JsonArray lightGames(List<Game> list, long now) {
        JsonArray a = new JsonArray();
        for (Game g : list) a.add(game(g, now, false));
        return a;
    }

    private JsonObject side(Team t, Game g, long now, boolean full) {
        JsonObject o = obj("id", t.id, "image", t.image, "name", t.name, "shortName", t.shortName);
        if (full) {
            o.add("manager", t.manager);
            List<Game> before = new ArrayList<>();
            for (Game f : gamesOf(t, now, "finished")) if (f.start < g.start) before.add(f);
            o.add("finishedGames", lightGames(newestFirst(before, 10), now));
        }
        return o;
    }

    /** A Game: the light form for lists, the full form (timeline, lineups, stats, h2h, ...) for the game screen. */
    JsonObject game(Game g, long now, boolean full) {
        Snap s = snap(g, now);
        boolean detailed = g.src.has("events") && s.started;
        JsonObject p = obj("host", side(g.host, g, now, full), "guest", side(g.guest, g, now, full),
                "score", score(s.score), "hasStandings", !g.tour.stages.isEmpty());
        JsonArray stats = detailed ? stats(g, s) : null;
        if (stats != null) p.add("statistic", stats);
        JsonObject o = obj("id", g.id, "category", g.tour.category, "date", g.start, "minute", s.minute,
                "state", s.state, "status", s.status, "tournament", tourShort(g.tour), "esport", false, "properties", p);
        if ("live".equals(s.state)) {
            // The live zone and the video stream exist only while the game is played.
            o.add("liveZone", g.src.get("liveZone"));
            o.add("videoId", g.src.get("videoId"));
        }
        if (!full) return o;
        JsonArray timeline = detailed ? timeline(g, s) : new JsonArray();
        JsonArray lineups = s.started || elapsed(g, now) >= -60 ? lineups(g) : new JsonArray();
        JsonArray h2h = h2h(g, now);
        p.add("timeline", timeline);
        if (stats != null) p.add("stats", stats.deepCopy());
        p.add("lineups", lineups);
        p.add("h2h", h2h);
        if (detailed) p.add("periods", periods(g, s));
        if (g.src.has("odds")) {
            String[] names = {"W1", "X", "W2"};
            JsonArray odds = new JsonArray();
            for (int i = 0; i < 3; i++) odds.add(obj("name", names[i], "coefficient", g.src.getAsJsonArray("odds").get(i).getAsDouble()));
            p.add("odds", odds);
        }
        if (g.src.has("referee")) p.add("referee", obj("name", str(g.src, "referee")));
        o.add("stadium", obj("capacity", g.host.venue.get("capacity").getAsInt(), "category", g.host.category,
                "city", str(g.host.venue, "city"), "name", str(g.host.venue, "name")));
        if (g.src.has("weather")) o.add("weather", g.src.getAsJsonObject("weather"));
        o.add("season", season(g.tour, now));
        o.add("matchFacts", facts(g, now, h2h));
        JsonArray tabs = new JsonArray();
        tabs.add("info");
        if (stats != null) tabs.add("stats");
        if (h2h.size() > 0 || p.getAsJsonObject("host").getAsJsonArray("finishedGames").size() > 0
                || p.getAsJsonObject("guest").getAsJsonArray("finishedGames").size() > 0) tabs.add("h2h");
        if (!g.tour.stages.isEmpty()) tabs.add("standings");
        if (lineups.size() > 0) tabs.add("lineups");
        o.add("tabs", tabs);
        return o;
    }

    private Player player(Team t, JsonElement number) {
        if (number == null) return null;
        for (Player p : t.squad) if (p.number == number.getAsInt()) return p;
        return null;
    }

    /** Visible events plus the match's own markers (start, halves, end), with running scores. */
    private JsonArray timeline(Game g, Snap s) {
        int stoppage1 = 0, stoppage2 = 0;
        for (JsonObject ev : s.events) {
            int t = ev.get("t").getAsInt(), add = ev.has("addt") ? ev.get("addt").getAsInt() : 0;
            if (ev.has("addtShow")) add = Math.max(add, ev.get("addtShow").getAsInt());
            if (t == 45) stoppage1 = Math.max(stoppage1, add);
            if (t == 90) stoppage2 = Math.max(stoppage2, add);
        }
        List<JsonObject> all = new ArrayList<>(s.events);
        all.add(obj("t", 0, "type", "match_started", "rank", 0, "part", "0"));
        all.add(obj("t", 0, "type", "period_start", "rank", 1, "part", "1"));
        if (!"1st_half".equals(s.status)) all.add(obj("t", 45, "addt", stoppage1, "type", "break_start", "rank", 9));
        if (s.finished || "2nd_half".equals(s.status)) all.add(obj("t", 46, "type", "period_start", "rank", 1, "part", "2"));
        if (s.finished) all.add(obj("t", 90, "addt", stoppage2, "type", "match_ended", "rank", 9));
        final int st1 = stoppage1;
        Comparator<JsonObject> order = Comparator.comparingInt(ev -> time(ev, st1));
        all.sort(order.thenComparingInt(ev -> ev.has("rank") ? ev.get("rank").getAsInt() : 5));
        int[] running = new int[2];
        JsonArray out = new JsonArray();
        for (JsonObject ev : all) {
            String type = str(ev, "type"), sideName = str(ev, "side");
            boolean home = "home".equals(sideName);
            int t = ev.get("t").getAsInt();
            if ("score_change".equals(type)) running[home ? 0 : 1]++;
            Team own = home ? g.host : g.guest, other = home ? g.guest : g.host;
            Player person = player("own_goal".equals(str(ev, "method")) ? other : own, ev.get("n"));
            Player assist = player(own, ev.get("a")), in = player(own, ev.get("in")), out2 = player(own, ev.get("out"));
            if (in != null) person = in;
            String part = ev.has("part") ? str(ev, "part") : t <= 45 ? "1" : "2";
            JsonObject o = obj("t", t, "addt", ev.has("addt") ? ev.get("addt").getAsInt() : 0, "time", time(ev, st1),
                    "type", type, "teamIndex", sideName, "method", str(ev, "method"), "addtShow", ev.get("addtShow"),
                    "period", obj("number", part, "score", score(running), "type", "regular_period"),
                    "person", person == null ? new JsonObject() : person(person),
                    "assist", assist == null ? new JsonObject() : obj("id", assist.id, "name", assist.name),
                    "playerIn", in == null ? new JsonObject() : obj("id", in.id, "name", in.name),
                    "playerOut", out2 == null ? new JsonObject() : obj("id", out2.id, "name", out2.name));
            out.add(o);
        }
        return out;
    }

    /** Minutes of play including stoppage, increasing through both halves. */
    private static int time(JsonObject ev, int stoppage1) {
        int t = ev.get("t").getAsInt(), add = ev.has("addt") ? ev.get("addt").getAsInt() : 0;
        return t + add + (t > 45 ? stoppage1 : 0);
    }

    private JsonArray periods(Game g, Snap s) {
        int[][] sc = new int[2][2];
        for (JsonObject ev : s.events) {
            if ("score_change".equals(str(ev, "type"))) sc[ev.get("t").getAsInt() <= 45 ? 0 : 1]["home".equals(str(ev, "side")) ? 0 : 1]++;
        }
        JsonArray a = new JsonArray();
        a.add(obj("number", "1", "score", score(sc[0]), "type", "regular_period"));
        if (s.finished || "2nd_half".equals(s.status)) a.add(obj("number", "2", "score", score(sc[1]), "type", "regular_period"));
        return a;
    }

    /** Host and guest statistics: the file's figures (scaled to the minute while live) plus counts from the events. */
    private JsonArray stats(Game g, Snap s) {
        if (!g.src.has("stats")) return null;
        double f = s.finished ? 1 : s.minute / 90.0;
        JsonArray out = new JsonArray();
        for (int side = 0; side < 2; side++) {
            JsonArray v = g.src.getAsJsonArray("stats").get(side).getAsJsonArray();
            JsonObject o = new JsonObject();
            for (int i = 0; i < STAT_NAMES.length; i++) {
                int x = v.get(i).getAsInt();
                o.addProperty(STAT_NAMES[i], i == 0 ? x : (int) Math.round(x * f));
            }
            int[] c = new int[6];
            String me = side == 0 ? "home" : "away";
            for (JsonObject ev : s.events) {
                if (!me.equals(str(ev, "side"))) continue;
                String type = str(ev, "type");
                if ("score_change".equals(type)) c[0]++;
                if ("yellow_card".equals(type)) c[1]++;
                if ("red_card".equals(type) || "yellow_red_card".equals(type)) c[2]++;
                if ("substitution".equals(type)) c[3]++;
                if ("penalty_awarded".equals(type)) c[4]++;
                if ("injury".equals(type)) c[5]++;
            }
            o.addProperty("goalsScored", c[0]);
            o.addProperty("yellowCards", c[1]);
            o.addProperty("redCards", c[2]);
            o.addProperty("substitution", c[3]);
            o.addProperty("penalty", c[4]);
            o.addProperty("injuries", c[5]);
            out.add(o);
        }
        return out;
    }

    /** Starters from the team's scheme (first goalkeeper, then the first defenders, midfielders, forwards); the rest sit on the bench. */
    private JsonArray lineups(Game g) {
        JsonArray out = new JsonArray();
        for (int side = 0; side < 2; side++) {
            Team t = side == 0 ? g.host : g.guest;
            String index = side == 0 ? "home" : "away";
            String[] lines = {"goalkeeper", "defender", "midfielder", "forward"};
            String[] counts = ("1-" + t.scheme).split("-");
            List<Player> bench = new ArrayList<>(t.squad);
            JsonArray starters = new JsonArray();
            for (int line = 0; line < lines.length; line++) {
                int need = Integer.parseInt(counts[line]), order = 0;
                for (Player p : t.squad) {
                    if (need == 0) break;
                    if (!p.position.equals(lines[line])) continue;
                    starters.add(obj("teamIndex", index, "line", line + 1, "order", ++order, "number", p.number,
                            "position", p.position, "type", "starter", "person", person(p)));
                    bench.remove(p);
                    need--;
                }
            }
            JsonArray subs = new JsonArray();
            for (Player p : bench) {
                subs.add(obj("id", p.id, "image", "players/" + p.id + ".png", "name", p.name, "nationality", p.nationality,
                        "type", p.position, "properties", obj("shirtNumber", p.number)));
            }
            out.add(obj("scheme", t.scheme, "teamIndex", index, "substitutes", subs, "lineups", starters));
        }
        return out;
    }

    private List<Game> meetings(Game g, long now) {
        List<Game> out = new ArrayList<>();
        for (Game f : gamesOf(null, now, "finished")) {
            boolean same = (f.host == g.host && f.guest == g.guest) || (f.host == g.guest && f.guest == g.host);
            if (same && f.start < g.start) out.add(f);
        }
        return newestFirst(out, 20);
    }

    private JsonArray h2h(Game g, long now) {
        JsonArray a = new JsonArray();
        for (Game f : meetings(g, now)) {
            Snap s = snap(f, now);
            a.add(obj("category", f.tour.category, "date", f.start, "id", f.id, "state", s.state, "tournament", tourShort(f.tour),
                    "properties", obj("host", side(f.host, f, now, false), "guest", side(f.guest, f, now, false), "score", score(s.score))));
        }
        return a;
    }

    /** Short facts worked out from the results before this game. */
    private JsonArray facts(Game g, long now, JsonArray h2h) {
        JsonArray a = new JsonArray();
        for (Team t : new Team[]{g.host, g.guest}) {
            int won = 0, scored = 0, n = 0;
            for (Game f : newestFirst(gamesOf(t, now, "finished"), 99)) {
                if (f.start >= g.start || n == 5) continue;
                Snap s = snap(f, now);
                int mine = f.host == t ? s.score[0] : s.score[1], theirs = f.host == t ? s.score[1] : s.score[0];
                if (mine > theirs) won++;
                scored += mine;
                n++;
            }
            if (n > 0) a.add(t.name + " won " + won + " of their last " + n + " matches, scoring " + scored + " goals.");
        }
        if (h2h.size() > 0) {
            JsonObject last = h2h.get(0).getAsJsonObject(), p = last.getAsJsonObject("properties");
            a.add("Last meeting: " + str(p.getAsJsonObject("host"), "name") + " " + p.getAsJsonObject("score").get("host")
                    + ":" + p.getAsJsonObject("score").get("guest") + " " + str(p.getAsJsonObject("guest"), "name") + ".");
        }
        return a;
    }

    // ---------------------------------------------------------------- answers

    /** Tournaments (topIndex first, then by name), each carrying its games of the list in date order. */
    JsonArray byTournament(List<Game> list, long now) {
        Map<Tour, List<Game>> groups = new LinkedHashMap<>();
        for (Game g : list) groups.computeIfAbsent(g.tour, k -> new ArrayList<>()).add(g);
        List<Tour> order = new ArrayList<>(groups.keySet());
        order.sort(Comparator.<Tour>comparingInt(t -> t.topIndex == null ? Integer.MAX_VALUE : t.topIndex).thenComparing(t -> t.name));
        JsonArray out = new JsonArray();
        for (Tour t : order) {
            JsonObject o = tourShort(t);
            o.add("games", lightGames(groups.get(t), now));
            out.add(o);
        }
        return out;
    }

    /** Games starting in [from, to] (unix seconds): a game list, or with sort grouped into tournaments. */
    JsonElement gamesByDay(long from, long to, boolean sort, long now) {
        List<Game> list = new ArrayList<>();
        for (Game g : gamesOf(null, now, null)) if (g.start >= from && g.start <= to) list.add(g);
        return sort ? byTournament(list, now) : lightGames(list, now);
    }

    /** Live games, and the games whose final whistle fell inside [fromEnd, toEnd]. */
    JsonObject liveGames(long fromEnd, long toEnd, boolean sort, long now) {
        List<Game> live = gamesOf(null, now, "live"), ended = new ArrayList<>();
        for (Game g : gamesOf(null, now, "finished")) {
            long end = g.start + END_MIN * 60L;
            if (end >= fromEnd && end <= toEnd) ended.add(g);
        }
        return obj("Livegame", sort ? byTournament(live, now) : lightGames(live, now),
                "finishedTenMinutes", sort ? byTournament(ended, now) : lightGames(ended, now));
    }

    /** GetLeaguesResponse: top = tournaments with a topIndex, others = all tournaments by the first letter of their country. */
    JsonObject leagues() {
        List<JsonObject> top = new ArrayList<>();
        Map<String, JsonArray> others = new TreeMap<>();
        List<Tour> all = new ArrayList<>(tours.values());
        all.sort(Comparator.<Tour>comparingInt(t -> t.topIndex == null ? Integer.MAX_VALUE : t.topIndex).thenComparing(t -> t.name));
        for (Tour t : all) {
            if (t.topIndex != null) top.add(tourShort(t));
            String letter = t.category.get("name").getAsString().substring(0, 1).toUpperCase(Locale.ROOT);
            others.computeIfAbsent(letter, k -> new JsonArray()).add(tourShort(t));
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonArray> e : others.entrySet()) o.add(e.getKey(), e.getValue());
        return obj("top", arr(top), "others", o);
    }

    /** Overview: planned and finished games, tables, seasons; null (404) for an unknown id. */
    JsonObject tournamentOverview(String id, long now) {
        Tour t = tours.get(id);
        if (t == null) return null;
        JsonArray seasons = new JsonArray();
        seasons.add(season(t, now));
        return obj("category", t.category, "id", t.id, "name", t.name,
                "future", lightGames(first(ofTour(t, now, "plan"), 10), now),
                "last", lightGames(newestFirst(ofTour(t, now, "finished"), 10), now),
                "standing", stages(t, now), "seasons", seasons);
    }

    /** Finished, live and planned games; null (404) for an unknown id. */
    JsonObject tournamentMatches(String id, long now) {
        Tour t = tours.get(id);
        if (t == null) return null;
        JsonObject o = tourWithSeasons(t, now);
        o.add("games", lightGames(ofTour(t, now, null), now));
        o.add("finishedGames", lightGames(newestFirst(ofTour(t, now, "finished"), 99), now));
        o.add("liveGames", lightGames(ofTour(t, now, "live"), now));
        o.add("planGames", lightGames(ofTour(t, now, "plan"), now));
        return o;
    }

    /** Tables of the season named by seasonId (empty = current); null (404) for an unknown id. */
    JsonObject tournamentStanding(String id, String seasonId, long now) {
        Tour t = tours.get(id);
        if (t == null || (seasonId != null && !seasonId.isEmpty() && !seasonId.equals(seasonId(t)))) return null;
        return obj("category", t.category, "id", t.id, "name", t.name, "standing", stages(t, now));
    }

    /** Teams in table order and by name; null (404) for an unknown id. */
    JsonObject tournamentTeams(String id, long now) {
        Tour t = tours.get(id);
        if (t == null) return null;
        List<Team> order = tableOrder(t, now);
        List<JsonObject> table = new ArrayList<>(), byName = new ArrayList<>();
        for (Team tm : order) table.add(teamShort(tm, now));
        order.sort(Comparator.comparing(tm -> tm.name));
        for (Team tm : order) byName.add(teamShort(tm, now));
        return obj("category", t.category, "id", t.id, "name", t.name, "standing", arr(table), "teams", arr(byName));
    }

    /** The full form; null (404) for an unknown id. */
    JsonObject gameById(String id, long now) {
        Game g = games.get(id);
        return g == null ? null : game(g, now, true);
    }

    private List<Tour> toursOf(Team tm) {
        List<Tour> out = new ArrayList<>();
        for (Tour t : tours.values()) for (Stage s : t.stages) if (s.teams.contains(tm) && !out.contains(t)) out.add(t);
        return out;
    }

    private JsonObject teamBasics(Team t) {
        return obj("category", t.category, "id", t.id, "image", t.image, "name", t.name, "manager", t.manager,
                "venue", t.venue, "planGames", new JsonArray(), "resultsOnlyGames", new JsonArray());
    }

    /** TeamFull; limit caps the finished (newest first) and planned (soonest first) games. */
    JsonObject team(String id, int limit, long now) {
        Team t = teams.get(id);
        if (t == null) return null;
        JsonObject o = teamBasics(t);
        List<JsonObject> participants = new ArrayList<>();
        for (Player p : t.squad) {
            participants.add(obj("id", p.id, "image", "players/" + p.id + ".png", "name", p.name, "nationality", p.nationality,
                    "type", p.position, "properties", obj("shirtNumber", p.number)));
        }
        o.add("participants", arr(participants));
        o.add("finishedGames", lightGames(newestFirst(gamesOf(t, now, "finished"), limit), now));
        o.add("liveGames", lightGames(gamesOf(t, now, "live"), now));
        o.add("planGames", lightGames(first(gamesOf(t, now, "plan"), limit), now));
        List<JsonObject> tl = new ArrayList<>();
        for (Tour tr : toursOf(t)) tl.add(tourWithSeasons(tr, now));
        o.add("tournaments", arr(tl));
        return o;
    }

    /** The tables of every tournament the team plays in; null (404) for an unknown id. */
    JsonObject teamStandings(String id, long now) {
        Team t = teams.get(id);
        if (t == null) return null;
        List<JsonObject> tl = new ArrayList<>();
        for (Tour tr : toursOf(t)) tl.add(tourWithSeasons(tr, now));
        return obj("id", t.id, "name", t.name, "image", t.image, "category", t.category, "tournaments", arr(tl));
    }

    /** PersonFull: the player's card, his team's fixtures and results, and his counts from the events. */
    JsonObject player(String id, long now) {
        Player p = players.get(id);
        if (p == null) return null;
        Team t = p.team;
        int goals = 0, yellow = 0, red = 0, subs = 0;
        for (Game g : gamesOf(t, now, null)) {
            Snap s = snap(g, now);
            String me = g.host == t ? "home" : "away";
            for (JsonObject ev : s.events) {
                String type = str(ev, "type");
                boolean mine = me.equals(str(ev, "side")) && ev.has("n") && ev.get("n").getAsInt() == p.number;
                boolean ownGoal = "own_goal".equals(str(ev, "method"));
                if ("score_change".equals(type) && mine && !ownGoal) goals++;
                if ("yellow_card".equals(type) && mine) yellow++;
                if (("red_card".equals(type) || "yellow_red_card".equals(type)) && mine) red++;
                if ("substitution".equals(type) && me.equals(str(ev, "side")) && ev.get("in").getAsInt() == p.number) subs++;
            }
        }
        JsonArray stats = new JsonArray();
        stats.add(obj("goalsScored", goals, "yellowCards", yellow, "redCards", red, "substitution", subs));
        Tour main = toursOf(t).isEmpty() ? null : toursOf(t).get(0);
        JsonArray roles = new JsonArray();
        roles.add(obj("startDate", main == null ? 0 : main.seasonStart, "endDate", main == null ? 0 : main.seasonEnd,
                "isActive", true, "team", teamShort(t, 0), "type", "player"));
        JsonArray fixtures = new JsonArray(), results = new JsonArray();
        for (Game g : gamesOf(t, now, "plan")) {
            JsonObject l = game(g, now, false);
            fixtures.add(obj("date", g.start, "id", g.id, "properties", l.get("properties"), "state", l.get("state"),
                    "status", l.get("status"), "tournament", l.get("tournament"), "category", l.get("category")));
        }
        for (Game g : newestFirst(gamesOf(t, now, "finished"), 99)) {
            JsonObject l = game(g, now, false);
            results.add(obj("date", g.start, "id", g.id, "properties", l.get("properties"), "state", l.get("state"),
                    "status", l.get("status"), "tournament", l.get("tournament")));
        }
        return obj("birthPlace", p.nationality.get("name").getAsString(), "dateOfBirth", p.born, "fixtures", fixtures,
                "height", p.height, "id", p.id, "image", "players/" + p.id + ".png", "live", lightGames(gamesOf(t, now, "live"), now),
                "name", p.name, "nationality", p.nationality, "position", p.position,
                "properties", obj("leg", p.leg, "number", p.number, "shirtNumber", p.number, "roles", roles,
                        "statistics", stats, "transfers", new JsonArray()),
                "results", results, "weight", p.weight);
    }

    /** Case-insensitive substring match on team names and on tournament and country names. */
    JsonObject search(String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> ts = new ArrayList<>(), trs = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Team t : teams.values()) {
                if (t.name.toLowerCase(Locale.ROOT).contains(q) || t.shortName.toLowerCase(Locale.ROOT).contains(q)) ts.add(teamBasics(t));
            }
            for (Tour t : tours.values()) {
                if (t.name.toLowerCase(Locale.ROOT).contains(q) || t.category.get("name").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                    trs.add(tourShort(t));
                }
            }
        }
        return obj("teams", arr(ts), "teamCount", ts.size(), "tournaments", arr(trs), "tournamentCount", trs.size());
    }

    /** The records behind favourite ids, in the order asked; unknown ids are left out. kind: games, teams, persons, tournaments. */
    JsonArray favorites(String kind, List<String> ids, long now) {
        JsonArray a = new JsonArray();
        for (String id : ids) {
            if ("games".equals(kind) && games.containsKey(id)) a.add(game(games.get(id), now, false));
            if ("teams".equals(kind) && teams.containsKey(id)) a.add(teamShort(teams.get(id), now));
            if ("persons".equals(kind) && players.containsKey(id)) a.add(person(players.get(id)));
            if ("tournaments".equals(kind) && tours.containsKey(id)) a.add(tourShort(tours.get(id)));
        }
        return a;
    }

    /** Whether a favourite of the given type (game, team, tournament) names a known record. */
    boolean exists(String type, String id) {
        return ("game".equals(type) && games.containsKey(id)) || ("team".equals(type) && teams.containsKey(id))
                || ("tournament".equals(type) && tours.containsKey(id));
    }
}
