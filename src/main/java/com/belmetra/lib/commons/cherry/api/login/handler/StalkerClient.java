/*
 * Talks to a Stalker portal for one MAC address over an IHttpClient. candidateApiUrls turns the
 * typed address into API addresses to try, and handshake keeps the first one that answers with a
 * token in apiUrl. call then sends type/action requests through send, which builds the query and
 * headers and unwraps the js member with parseJs. send always targets apiUrl, so a handshake must
 * have succeeded first, and call starts one itself when no token or address is held. apiUrl and
 * token are shared between threads: they are written only inside the synchronized handshake and
 * read without a lock by call and send.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.HttpCodeError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * One Stalker portal session of one MAC address. The handshake finds the portal's API address
 * (portal.php or server/load.php beside the address the user typed) and gets a token; every call
 * then carries the MAC cookie and "Authorization: Bearer token". A call refused with HTTP 401 gets
 * a new token and is sent once more. Answers are {"js": ...}; call returns the js part.
 * Thread-safe.
 */
public class StalkerClient {
    /**
     * Sent as User-Agent on every request, the handshake included, next to X_USER_AGENT in
     * headers.
     */
    static final String USER_AGENT = "Mozilla/5.0 (QtEmbedded; U; Linux; C) AppleWebKit/533.3 "
            + "(KHTML, like Gecko) MAG200 stbapp ver: 2 rev: 250 Safari/533.3";
    private static final String X_USER_AGENT = "Model: MAG250; Link: Ethernet";

    private final IHttpClient http;
    private final String portalUrl;
    private final String mac;
    /**
     * Both fields are volatile so that a thread in call sees the address and token that another
     * thread's handshake last wrote; both stay null until a handshake succeeds.
     */
    private volatile String apiUrl;
    private volatile String token;

    /**
     * @param portalUrl the portal address as the account holds it
     * @param mac       colon-separated MAC, as normalizeMac gives it
     */
    public StalkerClient(IHttpClient http, String portalUrl, String mac) {
        this.http = http;
        // A null address becomes "", which candidateApiUrls rejects as empty on the first
        // handshake.
        this.portalUrl = portalUrl != null ? portalUrl.trim() : "";
        this.mac = mac;
    }

    /**
     * Upper-case, colon-separated MAC ("00:1A:79:12:34:56"), from twelve hex digits with or
     * without ':' or '-' separators; null when it is no MAC address.
     */
    public static String normalizeMac(String mac) {
        if (mac == null) {
            return null;
        }
        // Separators are stripped first, so "00-1a-79-12-34-56" and "001a79123456" both become
        // "001A79123456"; any other separator, such as a dot, makes the match below fail.
        String hex = mac.trim().replace(":", "").replace("-", "").toUpperCase(Locale.ROOT);
        if (!hex.matches("[0-9A-F]{12}")) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Appends the six pairs at i = 0, 2, ..., 10, with a colon before every pair but the
        // first, which gives 17 characters.
        for (int i = 0; i < 12; i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    /**
     * The API addresses to try for a portal address, most likely first: a .php address as it is;
     * ".../stalker_portal/..." gives its server/load.php; ".../c/" gives portal.php beside c/;
     * any other folder gives its portal.php and server/load.php.
     */
    static List<String> candidateApiUrls(String portalUrl) throws ApiError {
        String url = portalUrl.trim();
        if (url.isEmpty()) {
            throw new ApiError("The portal address is empty.");
        }
        if (!url.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            url = "http://" + url;
        }
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new ApiError("The portal address is not a valid URL: " + portalUrl, e);
        }
        String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase(Locale.ROOT) : "";
        // Only http and https addresses with an authority pass; an ftp address, for example, ends
        // here.
        if (uri.getRawAuthority() == null || !(scheme.equals("http") || scheme.equals("https"))) {
            throw new ApiError("The portal address is not a valid http(s) URL: " + portalUrl);
        }
        String base = scheme + "://" + uri.getRawAuthority();
        String path = uri.getRawPath() != null ? uri.getRawPath() : "";
        List<String> out = new ArrayList<>();
        // A .php address is the API address itself, so it is the only candidate and the only case
        // that keeps the query.
        if (path.toLowerCase(Locale.ROOT).endsWith(".php")) {
            out.add(base + path + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : ""));
            return out;
        }
        // Any "/stalker_portal" in the path, say "/stalker_portal/c/", gives the one candidate
        // "/stalker_portal/server/load.php" under whatever path came before it.
        int sp = path.indexOf("/stalker_portal");
        if (sp >= 0) {
            out.add(base + path.substring(0, sp) + "/stalker_portal/server/load.php");
            return out;
        }
        // From here the path is a folder with a trailing slash. An empty path becomes "/", which
        // gives "/portal.php", "/server/load.php" and "/stalker_portal/server/load.php".
        String dir = path.endsWith("/") ? path : path + "/";
        if (dir.endsWith("/c/")) {
            // Drops the "c/" part: "/c/" gives parent "/", so the candidates are "/portal.php",
            // then "/server/load.php", then "/c/portal.php".
            String parent = dir.substring(0, dir.length() - 2);
            addOnce(out, base + parent + "portal.php");
            addOnce(out, base + parent + "server/load.php");
            addOnce(out, base + dir + "portal.php");
        } else {
            addOnce(out, base + dir + "portal.php");
            addOnce(out, base + dir + "server/load.php");
            addOnce(out, base + dir + "stalker_portal/server/load.php");
        }
        return out;
    }

    private static void addOnce(List<String> list, String value) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    public String getMac() {
        return mac;
    }

    /**
     * The API address the portal answered from; null before the first handshake.
     */
    public String getApiUrl() {
        return apiUrl;
    }

    /**
     * Finds the API address (the first time) and gets a new token.
     *
     * @throws ApiError unknown MAC, unreachable portal, or an answer that is no portal answer
     */
    public synchronized void handshake() throws ApiError {
        // Once an address has answered, later handshakes (token renewals) try only that address
        // and never go back to the candidate list.
        List<String> candidates = new ArrayList<>();
        if (apiUrl != null) {
            candidates.add(apiUrl);
        } else {
            candidates.addAll(candidateApiUrls(portalUrl));
        }
        ApiError last = null;
        for (String url : candidates) {
            // A fresh map is built for each candidate. The empty token asks for a new one, and
            // headers(null) leaves out the Authorization header.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("type", "stb");
            params.put("action", "handshake");
            params.put("token", "");
            params.put("JsHttpRequest", "1-xml");
            String body;
            try {
                body = http.rawGet(url, headers(null), params);
            } catch (HttpCodeError e) {
                // HttpCodeError is caught before ApiError, so it must be its subclass. A 401 or
                // 403 from any candidate ends the handshake at once with the unknown-MAC error;
                // other codes only move on to the next candidate.
                if (e.getCode() == 401 || e.getCode() == 403) {
                    throw new ApiError("The portal at " + portalUrl + " does not know the MAC address " + mac
                            + " (HTTP " + e.getCode() + ").", e);
                }
                last = new ApiError("No Stalker portal answers at " + portalUrl + " (HTTP " + e.getCode() + ").", e);
                continue;
            } catch (ApiError e) {
                // Any other rawGet failure, such as a lost connection, also stops the search
                // instead of trying the next address.
                throw unreachable(e);
            }
            // Text that is not JSON, or JSON without a js object, only rules out this candidate.
            JsonObject js = StalkerJson.object(parseJs(body));
            if (js == null) {
                last = new ApiError("The address " + portalUrl + " answered, but not as a Stalker portal.");
                continue;
            }
            String newToken = StalkerJson.str(js, "token");
            // An answer that is a portal answer but has no token ends the handshake, with the
            // portal's error text when it sent one.
            if (newToken.isEmpty()) {
                String error = StalkerJson.str(js, "error");
                throw new ApiError("The portal at " + portalUrl + " refused the handshake"
                        + (error.isEmpty() ? " (no token in its answer)." : ": " + error));
            }
            // The address is fixed only here, on the first candidate that gave a token.
            apiUrl = url;
            token = newToken;
            return;
        }
        // The last recorded failure is thrown; the generic message covers the case where none was
        // recorded.
        throw last != null ? last : new ApiError("No Stalker portal answers at " + portalUrl + ".");
    }

    /**
     * Sends type/action with the params and returns the js part of the answer.
     *
     * @throws ApiError unreachable portal, refused call, or an answer that is no portal answer
     */
    public JsonElement call(String type, String action, Map<String, String> params) throws ApiError {
        // The token is read once into used so that renewToken can tell whether another thread has
        // already replaced it after a 401.
        String used = token;
        if (used == null || apiUrl == null) {
            handshake();
            used = token;
        }
        try {
            return send(used, type, action, params);
        } catch (HttpCodeError e) {
            // Only 401 is retried. Any other HTTP code is reported as refused at once, and
            // ApiErrors that are not HttpCodeError pass straight through.
            if (e.getCode() != 401) {
                throw refused(type, action, e);
            }
        }
        // After renewal the field is read again, so the second send uses whichever token is
        // current; a second 401 is not retried.
        renewToken(used);
        try {
            return send(token, type, action, params);
        } catch (HttpCodeError e) {
            throw refused(type, action, e);
        }
    }

    /**
     * This shares its lock with handshake. When several callers get a 401 with the same token, the
     * first renews it and the others find the token changed and skip a second handshake.
     */
    private synchronized void renewToken(String stale) throws ApiError {
        if (stale == null || stale.equals(token)) {
            handshake();
        }
    }

    private JsonElement send(String useToken, String type, String action, Map<String, String> params)
            throws ApiError {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("type", type);
        query.put("action", action);
        // Entries with a null key or value are dropped. A param named type or action replaces
        // those values in place, while JsHttpRequest, put last, always ends as "1-xml".
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    query.put(entry.getKey(), entry.getValue());
                }
            }
        }
        query.put("JsHttpRequest", "1-xml");
        String body;
        try {
            body = http.rawGet(apiUrl, headers(useToken), query);
        } catch (HttpCodeError e) {
            throw e;
        } catch (ApiError e) {
            throw unreachable(e);
        }
        JsonElement js = parseJs(body);
        if (js == null) {
            throw new ApiError("The portal at " + portalUrl + " sent data that is not a portal answer to "
                    + type + "/" + action + ".");
        }
        JsonObject obj = StalkerJson.object(js);
        // An answer object whose only member is a non-empty error means the portal refused the
        // call; an object with an error beside other members is returned as it is.
        if (obj != null && obj.size() == 1 && !StalkerJson.str(obj, "error").isEmpty()) {
            throw new ApiError("The portal refused " + type + "/" + action + ": " + StalkerJson.str(obj, "error"));
        }
        return js;
    }

    /**
     * The js member of a portal answer; null when the text is not JSON or has none.
     */
    private static JsonElement parseJs(String body) {
        // Blank text, or text that is not a JSON object with a js member, gives null. Parse
        // failures are caught here so callers only test for null.
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(body);
            JsonObject obj = StalkerJson.object(root);
            return obj != null && obj.has("js") ? obj.get("js") : null;
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    private ApiError unreachable(ApiError cause) {
        return new ApiError("Cannot reach the portal at " + portalUrl + " (" + cause.getMessage() + ").", cause);
    }

    private ApiError refused(String type, String action, HttpCodeError e) {
        return new ApiError("The portal refused " + type + "/" + action + " (HTTP " + e.getCode() + ").", e);
    }

    private Map<String, String> headers(String useToken) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("User-Agent", USER_AGENT);
        headers.put("X-User-Agent", X_USER_AGENT);
        // The MAC is URL-encoded, so its colons are sent as %3A. The timezone is the device
        // default id, also encoded, so "Europe/Berlin" becomes "Europe%2FBerlin".
        headers.put("Cookie", "mac=" + encode(mac) + "; stb_lang=en; timezone="
                + encode(TimeZone.getDefault().getID()));
        // A null or empty token sends no Authorization header, as the handshake needs.
        if (useToken != null && !useToken.isEmpty()) {
            headers.put("Authorization", "Bearer " + useToken);
        }
        return headers;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * An address from the portal made absolute against the portal's own address ("" stays "").
     */
    String absoluteUrl(String value) {
        if (value == null || value.isEmpty() || value.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            return value != null ? value : "";
        }
        // Relative values resolve against the API address once it is known. With apiUrl
        // ".../stalker_portal/server/load.php", "logo/1.png" becomes
        // ".../stalker_portal/server/logo/1.png", while "/logo/1.png" starts at the host root. If
        // the base or the value cannot be parsed, the value comes back unchanged.
        String base = apiUrl != null ? apiUrl : portalUrl;
        try {
            return new URI(base).resolve(value).toString();
        } catch (URISyntaxException | IllegalArgumentException e) {
            return value;
        }
    }

    /**
     * The address inside a portal command: "ffmpeg http://..." gives "http://...".
     */
    static String commandUrl(String cmd) {
        if (cmd == null) {
            return "";
        }
        String value = cmd.trim();
        int space = value.indexOf(' ');
        if (space > 0 && !value.substring(0, space).contains("://")) {
            value = value.substring(space + 1).trim();
        }
        return value;
    }
}
