/*
 * Stand-in for the app's unreachable live feed: a minimal RFC 6455 WebSocket server (handshake,
 * unfragmented frames, ping and close) on its own 127.0.0.1 port. On connect it sends the live
 * games, then every PERIOD_MS the games whose state, status, minute, score or red cards changed
 * (computed from the data by the clock), as a JSON array of tournaments with their events, the
 * shape of the app's com.dorbeno.app.network.data classes. "?id=GAME" limits a socket to one game.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The live socket: accepts connections on a thread of its own, one thread per connection. */
final class LiveSocket {
    static final int PERIOD_MS = 3000;
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final FootballData data;
    private final ServerSocket server;

    LiveSocket(FootballData data) throws IOException {
        this.data = data;
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon("live-socket", () -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon("live-socket-conn", () -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** The port the socket listens on. */
    int port() {
        return server.getLocalPort();
    }

    /** Stops accepting; open connections end with the JVM (daemon threads). */
    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            String requestLine = line(in), key = null;
            // Only the Sec-WebSocket-Key header is looked at, and a missing key alone gives the
            // 400; the request method and the Upgrade, Connection and Sec-WebSocket-Version
            // headers, which RFC 6455 has a server check, are not checked here.
            for (String h; !(h = line(in)).isEmpty(); ) {
                if (h.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) key = h.substring(18).trim();
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            int q = requestLine.indexOf("?id=");
            String only = q < 0 ? null : requestLine.substring(q + 4).split("[ &]")[0];
            Map<String, String> sent = new HashMap<>();
            long next = 0;
            while (true) {
                if (System.currentTimeMillis() >= next) {
                    JsonArray changes = changes(only, sent, System.currentTimeMillis() / 1000);
                    if (changes.size() > 0) frame(out, 1, changes.toString().getBytes(StandardCharsets.UTF_8));
                    next = System.currentTimeMillis() + PERIOD_MS;
                }
                socket.setSoTimeout((int) Math.max(1, next - System.currentTimeMillis()));
                int b0;
                try {
                    b0 = in.read();
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (b0 < 0) return;
                socket.setSoTimeout(0);
                int b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4], payload = new byte[(int) len];
                // A client frame without the mask bit is read as plain payload in this stub,
                // whereas RFC 6455 has the server close the connection on any unmasked client
                // frame.
                if ((b1 & 0x80) != 0) in.readFully(mask);
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                // The FIN bit, the reserved bits and every opcode other than close and ping go
                // unchecked, so text, binary, continuation and unknown frames are read and dropped
                // and fragments are never put together, unlike RFC 6455, which fails the
                // connection on an unknown opcode and delivers fragmented messages whole.
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    frame(out, 8, payload);
                    return;
                }
                if (opcode == 9) frame(out, 10, payload);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Live games (or the one game) whose snapshot differs from what this connection last sent. */
    private JsonArray changes(String only, Map<String, String> sent, long now) {
        Map<FootballData.Tour, JsonArray> byTour = new LinkedHashMap<>();
        for (FootballData.Game g : data.games.values()) {
            if (only != null && !only.equals(g.id)) continue;
            FootballData.Snap s = data.snap(g, now);
            if (only == null && !"live".equals(s.state) && !sent.containsKey(g.id)) continue;
            int[] score = s.score == null ? new int[2] : s.score, cards = new int[2];
            for (JsonObject ev : s.events) {
                if ("red_card".equals(str(ev, "type"))) cards["home".equals(str(ev, "side")) ? 0 : 1]++;
            }
            String state = s.state + s.status + s.minute + score[0] + ":" + score[1] + cards[0] + ":" + cards[1];
            if (state.equals(sent.put(g.id, state))) continue;
            JsonObject e = new JsonObject();
            e.add("cards", ints(cards));
            e.addProperty("date", g.start);
            if (s.finished) e.addProperty("endDate", g.start + FootballData.END_MIN * 60L);
            e.addProperty("hasLiveZone", false);
            e.addProperty("id", g.id);
            if (s.minute != null) e.addProperty("minute", s.minute);
            JsonArray participants = new JsonArray();
            for (FootballData.Team t : new FootballData.Team[]{g.host, g.guest}) {
                JsonObject p = new JsonObject();
                p.addProperty("id", t.id);
                p.addProperty("image", t.image);
                p.addProperty("name", t.name);
                participants.add(p);
            }
            e.add("participants", participants);
            if (s.started) e.add("score", ints(score));
            e.addProperty("slug", slug(g.host.name + " " + g.guest.name));
            e.addProperty("state", s.state);
            e.addProperty("status", s.status);
            byTour.computeIfAbsent(g.tour, k -> new JsonArray()).add(e);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<FootballData.Tour, JsonArray> en : byTour.entrySet()) {
            FootballData.Tour t = en.getKey();
            JsonObject category = new JsonObject();
            category.addProperty("iso", str(t.category, "iso"));
            category.addProperty("name", str(t.category, "name"));
            category.addProperty("slug", slug(str(t.category, "name")));
            JsonObject o = new JsonObject();
            o.add("category", category);
            o.add("events", en.getValue());
            o.addProperty("hasStandings", !t.stages.isEmpty());
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("slug", slug(t.name));
            if (t.topIndex != null) o.addProperty("topIndex", t.topIndex);
            out.add(o);
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonArray ints(int[] v) {
        JsonArray a = new JsonArray();
        for (int i : v) a.add(i);
        return a;
    }

    private static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new IOException("connection closed in the handshake");
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    private static String accept(String key) {
        try {
            byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(sha1);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One unmasked, final frame. */
    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else if (payload.length < 65536) {
            out.write(126);
            out.write(payload.length >>> 8);
            out.write(payload.length & 0xff);
        } else {
            out.write(127);
            for (int i = 7; i >= 0; i--) out.write(i > 3 ? 0 : payload.length >>> (8 * i) & 0xff);
        }
        out.write(payload);
        out.flush();
    }
}
