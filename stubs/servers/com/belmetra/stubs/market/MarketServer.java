// Stand-in for the app market server: POST /api/market/app/list/ lists the apps it is given (the
// fields of the client's market table), POST /api/market/app/version/createLink/ turns an app's cmd
// into a download link, and GET /files/<md5>.apk serves the file with "Range: bytes=N-" resume.
package com.belmetra.stubs.market;

import com.belmetra.stubs.files.StubHttp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Start with {@link #start(int)} (0 = a free port); binds 127.0.0.1 only. */
public final class MarketServer {
    private final HttpServer http;
    private final List<Map<String, Object>> apps = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final List<String> linkRequests = new CopyOnWriteArrayList<>();

    private MarketServer(int port) {
        http = StubHttp.create(port, "stand-in-market");
        http.createContext("/", this::handle);
        http.start();
    }

    public static MarketServer start(int port) {
        return new MarketServer(port);
    }

    /** Adds an app to the list, with id = its position from 1 and cmd "download:<id>". */
    public synchronized Map<String, Object> addApp(String packageName, String name, int versionCode,
                                                   String versionName, byte[] apk) {
        int id = apps.size() + 1;
        String md5 = StubHttp.md5(apk);
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("id", id);
        app.put("packageName", packageName);
        app.put("name", name);
        app.put("info", name + " " + versionName);
        app.put("versionCode", versionCode);
        app.put("versionName", versionName);
        app.put("image", null);
        app.put("fileSize", apk.length);
        app.put("cmd", "download:" + id);
        app.put("md5", md5);
        app.put("order_by", id);
        app.put("isInstalled", false);
        apps.add(app);
        files.put(md5 + ".apk", apk);
        return app;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/api/market/app/list")) {
            StubHttp.params(ex);
            StubHttp.sendJson(ex, 200, StubHttp.envelope("10000", "", new ArrayList<>(apps)));
        } else if (path.startsWith("/api/market/app/version/createLink")) {
            String cmd = StubHttp.params(ex).get("cmd");
            linkRequests.add(String.valueOf(cmd));
            for (Map<String, Object> app : apps) {
                if (app.get("cmd").equals(cmd)) {
                    StubHttp.sendJson(ex, 200, StubHttp.envelope("10000", "",
                            baseUrl() + "/files/" + app.get("md5") + ".apk"));
                    return;
                }
            }
            StubHttp.sendJson(ex, 200, StubHttp.envelope("40004", "unknown cmd: " + cmd, null));
        } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            StubHttp.sendFile(ex, files.get(path.substring(7)));
        } else {
            StubHttp.send(ex, 404, "text/plain", ("not found: " + path).getBytes());
        }
    }

    /** The cmds asked for a link, in order. */
    public List<String> getLinkRequests() {
        return linkRequests;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** java ... MarketServer [port [file.apk ...]]: each file listed under its name, version 1. */
    public static void main(String[] args) throws IOException {
        MarketServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8093);
        for (int i = 1; i < args.length; i++) {
            Path p = Paths.get(args[i]);
            String name = p.getFileName().toString().replaceFirst("\\.apk$", "");
            s.addApp(name, name, 1, "1.0", Files.readAllBytes(p));
        }
        System.out.println(s.baseUrl());
    }
}
