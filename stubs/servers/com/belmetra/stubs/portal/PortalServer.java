// Stand-in IPTV portal for tests and tries: one loopback HTTP server speaking the Xtream-style player API,
// the Stalker-style MAC portal and M3U playlists over the one data file (portal-data.json beside this class).
package com.belmetra.stubs.portal;

import com.belmetra.stubs.portal.Http.Request;
import com.belmetra.stubs.portal.Http.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Clock;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.belmetra.stubs.portal.Http.obj;
import static com.belmetra.stubs.portal.Http.text;

/**
 * Start with {@link #start(int)} (0 = a free port) and stop with {@link #stop()}; binds 127.0.0.1 only.
 * All answers are computed per request from the data file and the clock.
 */
public final class PortalServer {
    final PortalData data;
    final Epg epg;
    private final Clock clock;
    private final long startedAt;
    private final HttpServer http;
    private final ExecutorService executor;
    private final XtreamApi xtream;
    private final StalkerApi stalker;
    private final M3uPlaylist m3u;
    private volatile boolean log;

    private PortalServer(int port, Clock clock, PortalData data) throws IOException {
        this.data = data;
        this.epg = new Epg(data);
        this.clock = clock;
        this.startedAt = clock.millis() / 1000;
        this.xtream = new XtreamApi(this);
        this.stalker = new StalkerApi(this);
        this.m3u = new M3uPlaylist(this);
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-portal");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on 127.0.0.1 at that port (0 = a free one) with the system clock and the bundled data. */
    public static PortalServer start(int port) {
        return start(port, Clock.systemUTC(), null);
    }

    /** As {@link #start(int)}, with a given clock (EPG, expiry) and optionally another data file. */
    public static PortalServer start(int port, Clock clock, Path dataFile) {
        try {
            return new PortalServer(port, clock, PortalData.load(dataFile));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Prints one line per request to stdout. */
    public PortalServer logRequests(boolean on) {
        this.log = on;
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    long now() {
        return clock.millis() / 1000;
    }

    long startedAt() {
        return startedAt;
    }

    /** A few bytes naming the played item; header X-Stub-Item carries "kind/id". */
    static Response mediaAnswer(String item, String description, String ext) {
        String body = ext.equalsIgnoreCase("m3u8")
                ? "#EXTM3U\n# STAND-IN " + description + "\n"
                : "STAND-IN " + description + "\n";
        return text(200, Http.mediaType(ext), body).header("X-Stub-Item", item);
    }

    private void handle(HttpExchange ex) throws IOException {
        Response resp;
        try {
            Request r = new Request(ex, getPort());
            resp = route(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Http.json(500, obj("error", String.valueOf(e)));
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status);
        }
        Http.send(ex, resp);
    }

    private Response route(Request r) {
        if (!r.method.equals("GET") && !r.method.equals("HEAD") && !r.method.equals("POST")) {
            return text(405, "GET, HEAD or POST\n");
        }
        String p = r.path;
        switch (p) {
            case "/player_api.php":
                return xtream.playerApi(r);
            case "/timeshift.php":
                return xtream.timeshiftPhp(r);
            case "/portal.php":
            case "/c/portal.php":
            case "/stalker_portal/server/load.php":
                return stalker.handle(r);
            case "/playlist.m3u":
            case "/get.php":
                return m3u.playlist(r);
            case "/xmltv.php":
                return m3u.xmltv(r);
            case "/":
                return text(200, "Stand-in IPTV portal for tests and tries. Paths: /player_api.php, "
                        + "/live|movie|series|timeshift/..., /portal.php, /stalker_portal/server/load.php, /play/*.php, "
                        + "/playlist.m3u, /get.php, /xmltv.php, /images/*\n");
            default:
                break;
        }
        if (p.startsWith("/live/") || p.startsWith("/movie/") || p.startsWith("/series/") || p.startsWith("/timeshift/")) {
            return xtream.media(r);
        }
        if (p.startsWith("/play/") && p.endsWith(".php")) {
            return stalker.media(r);
        }
        if (p.startsWith("/images/")) {
            return new Response(200, "image/png", Http.PIXEL_PNG);
        }
        return text(404, "not found: " + p + "\n");
    }

    /** java ... PortalServer [port [data.json]]: starts on 127.0.0.1 and prints the base URL. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path file = args.length > 1 ? Paths.get(args[1]) : null;
        PortalServer s = start(port, Clock.systemUTC(), file).logRequests(true);
        System.out.println(s.baseUrl());
        System.out.flush();
    }
}
