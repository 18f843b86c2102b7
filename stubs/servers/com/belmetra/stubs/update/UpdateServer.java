// Stand-in for the app update server: POST /api/longan/apk/update/v2/ answers the version it is
// given (versionCode, md5, url, size of its file), and GET /files/<name> serves that file with
// "Range: bytes=N-" resume. Without an offered version it answers a non-success state.
package com.belmetra.stubs.update;

import com.belmetra.stubs.files.StubHttp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/** Start with {@link #start(int)} (0 = a free port); binds 127.0.0.1 only. */
public final class UpdateServer {
    private final HttpServer http;
    private volatile int versionCode = -1;
    private volatile byte[] apk;
    private volatile String fileName;
    private volatile Map<String, String> lastQuery;
    private volatile String lastRange;

    private UpdateServer(int port) {
        http = StubHttp.create(port, "stand-in-update");
        http.createContext("/", this::handle);
        http.start();
    }

    public static UpdateServer start(int port) {
        return new UpdateServer(port);
    }

    /** Offers this file as version versionCode. */
    public UpdateServer offer(int versionCode, String fileName, byte[] apk) {
        this.fileName = fileName;
        this.apk = apk;
        this.versionCode = versionCode;
        return this;
    }

    /** Offers nothing: the query gets a non-success state. */
    public UpdateServer offerNothing() {
        this.versionCode = -1;
        this.apk = null;
        return this;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/api/longan/apk/update/v2")) {
            lastQuery = StubHttp.params(ex);
            if (apk == null) {
                StubHttp.sendJson(ex, 200, StubHttp.envelope("30004", "no update", null));
                return;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("code", versionCode);
            result.put("md5", StubHttp.md5(apk));
            result.put("url", baseUrl() + "/files/" + fileName);
            result.put("size", apk.length);
            StubHttp.sendJson(ex, 200, StubHttp.envelope("10000", "", result));
        } else if (apk != null && path.equals("/files/" + fileName)) {
            lastRange = ex.getRequestHeaders().getFirst("Range");
            StubHttp.sendFile(ex, apk);
        } else {
            StubHttp.send(ex, 404, "text/plain", ("not found: " + path).getBytes());
        }
    }

    /** The form of the last version query (partner, sai, mac). */
    public Map<String, String> getLastQuery() {
        return lastQuery;
    }

    /** The Range header of the last file request, null when it asked for the whole file. */
    public String getLastRange() {
        return lastRange;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** java ... UpdateServer [port [versionCode file.apk]] */
    public static void main(String[] args) throws IOException {
        UpdateServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        if (args.length > 2) {
            s.offer(Integer.parseInt(args[1]), Paths.get(args[2]).getFileName().toString(),
                    Files.readAllBytes(Paths.get(args[2])));
        }
        System.out.println(s.baseUrl());
    }
}
