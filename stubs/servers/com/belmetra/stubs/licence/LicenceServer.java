// Stand-in for the device licence server (POST /api/app/auth/). It always refuses: every request gets
// a non-success state, so the app's licence check (AuthChecker) never passes through it.
package com.belmetra.stubs.licence;

import com.belmetra.stubs.files.StubHttp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Start with {@link #start(int)} (0 = a free port); binds 127.0.0.1 only. */
public final class LicenceServer {
    /** The state of the refusal; anything but "10000" is a refusal to the client. */
    public static final String STATE_REFUSED = "20001";

    private final HttpServer http;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile Map<String, String> lastRequest;

    private LicenceServer(int port) {
        http = StubHttp.create(port, "stand-in-licence");
        http.createContext("/", this::handle);
        http.start();
    }

    public static LicenceServer start(int port) {
        return new LicenceServer(port);
    }

    private void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().startsWith("/api/app/auth")) {
            StubHttp.sendJson(ex, 404, StubHttp.envelope("404", "not found", null));
            return;
        }
        lastRequest = StubHttp.params(ex);
        requests.incrementAndGet();
        StubHttp.sendJson(ex, 200, StubHttp.envelope(STATE_REFUSED, "device is not licensed", null));
    }

    /** How many auth requests were answered. */
    public int getRequestCount() {
        return requests.get();
    }

    /** The form of the last auth request (app, mac, sn, country). */
    public Map<String, String> getLastRequest() {
        return lastRequest;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** java ... LicenceServer [port] */
    public static void main(String[] args) {
        LicenceServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println(s.baseUrl());
    }
}
