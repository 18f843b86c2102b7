/*
 * Every request passes through call, which adds the account's username and password and turns
 * HTTP, network and parse failures into ApiError messages; list requests go through cachedCall,
 * keyed by action and category, guide channel or series, and reuse answers younger than CACHE_MS.
 * Raw JSON is read with the lenient helpers str, num and flag, and array also accepts index-keyed
 * objects. The login handler uses authenticate, liveCategories, liveStreams, vodCategories and
 * channel. The PortalApi methods filter, sort and slice the cached lists, and series detail,
 * seasons and episodes all come from one cached get_series_info answer.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import android.util.Base64;

import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodInfoProvider;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.cherry.api.repository.PortalApi;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.HttpCodeError;
import com.belmetra.lib.commons.webapi.httpclient.HttpIOError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.LongSupplier;

/**
 * The Xtream player API ({@code /player_api.php?username=&password=&action=}) of one account, as
 * a PortalApi. Xtream has no paging, so lists are fetched whole, kept for a short while, and paged
 * here. Series ids are shifted by Integer.MAX_VALUE so that they never equal a movie id. Media
 * addresses are built locally: /live|movie|series/u/p/id.ext and /timeshift/u/p/min/start/id.ts.
 */
public class XtreamPortalApi implements PortalApi {
    /**
     * Videos per page of getVodPage.
     */
    public static final int VOD_PAGE_SIZE = 14;
    /**
     * Days of the guide before today that getEpgWeekList offers.
     */
    public static final int EPG_PAST_DAYS = 6;
    /**
     * Answers are reused for two minutes.
     */
    private static final long CACHE_MS = 120_000L;
    /**
     * downloadVod hands its list to the sink in slices of this size.
     */
    private static final int DOWNLOAD_BATCH = 500;

    private final IHttpClient http;
    private final String baseUrl;
    private final String username;
    private final String password;
    private final TimeZone zone;
    private final String liveExtension;
    private final LongSupplier clock;

    /**
     * Keys look like "epg:<channel id>", "get_series:*" or "series:<series id>"; entries are only
     * replaced or dropped by clearCache, never expired by a timer.
     */
    private final Map<String, Cached> cache = new ConcurrentHashMap<>();

    /**
     * A response kept for CACHE_MS.
     */
    private static final class Cached {
        final long time;
        final JsonElement value;

        Cached(long time, JsonElement value) {
            this.time = time;
            this.value = value;
        }
    }

    /**
     * @param baseUrl       scheme, host and port, without a trailing slash (see normalizeBaseUrl)
     * @param zone          the server's time zone (guide days, catch-up start)
     * @param liveExtension "ts" or "m3u8", for live addresses
     * @param clock         the current time in ms
     */
    public XtreamPortalApi(IHttpClient http, String baseUrl, String username, String password, TimeZone zone,
                           String liveExtension, LongSupplier clock) {
        this.http = http;
        this.baseUrl = baseUrl;
        // Null credentials become empty strings, so queries and built addresses never hold "null".
        this.username = username != null ? username : "";
        this.password = password != null ? password : "";
        this.zone = zone != null ? zone : TimeZone.getDefault();
        this.liveExtension = liveExtension != null ? liveExtension : "ts";
        // Without a clock, the system time is used.
        this.clock = clock != null ? clock : System::currentTimeMillis;
    }

    // ---- Requests -------------------------------------------------------------------------

    /**
     * The account's address as "scheme://host[:port][/path]": adds http:// when no scheme is
     * given and drops a query, a trailing player_api.php or get.php and trailing slashes.
     */
    public static String normalizeBaseUrl(String serverUrl) throws ApiError {
        String url = serverUrl != null ? serverUrl.trim() : "";
        if (url.isEmpty()) {
            throw new ApiError("The server address is empty");
        }
        if (!url.contains("://")) {
            // An address with no scheme, such as host:8080, is taken as plain http.
            url = "http://" + url;
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        // The query is already cut, so "…/player_api.php?x=1" loses its suffix too; each suffix is
        // checked once, in this order.
        for (String suffix : new String[]{"/player_api.php", "/get.php", "/panel_api.php"}) {
            if (url.endsWith(suffix)) {
                url = url.substring(0, url.length() - suffix.length());
            }
        }
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            throw new ApiError("The server address must start with http:// or https://");
        }
        return url;
    }

    /**
     * Calls player_api.php with the account and the given action and parameters (pairs), and
     * parses the answer.
     */
    JsonElement call(String action, String... params) throws ApiError {
        // Later pairs with the same key replace earlier values, including username and password.
        Map<String, String> query = new HashMap<>();
        query.put("username", username);
        query.put("password", password);
        if (action != null) {
            query.put("action", action);
        }
        // A trailing key without a value is ignored.
        for (int i = 0; i + 1 < params.length; i += 2) {
            query.put(params[i], params[i + 1]);
        }
        String raw;
        try {
            raw = http.rawGet(baseUrl + "/player_api.php", query);
        } catch (HttpCodeError e) {
            int code = e.getCode();
            // 401 and 403 point at the account, 404 at the address; every other code gets the
            // general message.
            if (code == 401 || code == 403) {
                throw new ApiError("The server refused the account (HTTP " + code
                        + "): check the username and password, or whether the account has expired", e);
            }
            if (code == 404) {
                throw new ApiError("No Xtream API at " + baseUrl + " (HTTP 404): check the server address", e);
            }
            throw new ApiError("The server answered with an error (HTTP " + code + ")", e);
        } catch (HttpIOError e) {
            throw new ApiError("Cannot reach the server " + baseUrl + ": " + e.getMessage(), e);
        }
        // An empty or blank body is an error rather than empty data.
        if (raw == null || raw.trim().isEmpty()) {
            throw new ApiError("The server sent an empty answer; it may not be an Xtream server");
        }
        try {
            return JsonParser.parseString(raw);
        } catch (JsonParseException e) {
            throw new ApiError("The server sent data that is not Xtream JSON; check the server address", e);
        }
    }

    private JsonElement cachedCall(String key, String action, String... params) throws ApiError {
        long now = clock.getAsLong();
        Cached cached = cache.get(key);
        // An answer is reused only while it is younger than CACHE_MS; one stamped after now, as
        // after a clock change, is fetched again. Stored at 1000 ms, it is reused at 50 000 and
        // refetched at 200 000.
        if (cached != null && now - cached.time < CACHE_MS && now >= cached.time) {
            return cached.value;
        }
        JsonElement value = call(action, params);
        // call throws before this line on failure, so errors are never cached.
        cache.put(key, new Cached(now, value));
        return value;
    }

    private static JsonArray array(JsonElement element) {
        if (element != null && element.isJsonArray()) {
            return element.getAsJsonArray();
        }
        if (element != null && element.isJsonObject()) {
            // Some panels send lists as objects keyed by index.
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                out.add(entry.getValue());
            }
            return out;
        }
        // Null and every other form give an empty array.
        return new JsonArray();
    }

    private static JsonObject object(JsonElement element) throws ApiError {
        if (element == null || !element.isJsonObject()) {
            throw new ApiError("The server sent data in an unexpected form");
        }
        return element.getAsJsonObject();
    }

    /**
     * Null for a missing key or JSON null; primitives give their text and objects or arrays their
     * JSON text.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o != null ? o.get(key) : null;
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    static long num(JsonObject o, String key, long fallback) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) {
            return fallback;
        }
        try {
            // Decimal text such as "12.7" is truncated to 12 through Double; text that is not a
            // number gives the fallback.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return fallback;
            }
        }
    }

    static boolean flag(JsonObject o, String key) {
        String s = str(o, key);
        // Only "1" or "true" in any case count as true; "yes" or "0" are false.
        return s != null && (s.equals("1") || s.equalsIgnoreCase("true"));
    }

    /**
     * An id (category, episode) as a number; a non-numeric id gives a stable non-negative number.
     */
    static long categoryId(String id) {
        if (id == null || id.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            // The hash is masked to 31 bits, so the number is non-negative and the same for the
            // same text.
            return id.hashCode() & 0x7fffffffL;
        }
    }

    /**
     * True for category names that mark adult content.
     */
    static boolean isAdultName(String name) {
        if (name == null) {
            return false;
        }
        String n = name.toLowerCase(Locale.ROOT);
        // Substring matches, so names such as "Adults only" count.
        return n.contains("adult") || n.contains("xxx") || n.contains("18+") || n.contains("porn");
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /**
     * Xtream sends guide texts as base64; text that is not base64 of readable UTF-8 is kept as
     * sent.
     */
    static String decodeText(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Whitespace is removed before the check; the text must have a length divisible by 4 and
        // only base64 characters with at most two "=" at the end.
        String compact = text.replaceAll("\\s", "");
        if (compact.length() % 4 != 0 || !compact.matches("[A-Za-z0-9+/]*={0,2}")) {
            return text;
        }
        try {
            String decoded = new String(Base64.decode(compact, Base64.DEFAULT), StandardCharsets.UTF_8);
            for (int i = 0; i < decoded.length(); i++) {
                char ch = decoded.charAt(i);
                // U+FFFD stands for bytes that were not valid UTF-8; control characters other than
                // newline, carriage return and tab also mean the text was not base64.
                if (ch == '\uFFFD' || (ch < 0x20 && ch != '\n' && ch != '\r' && ch != '\t')) {
                    return text;
                }
            }
            return decoded;
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    // ---- Login-time lists (used by the login handler) -------------------------------------

    /**
     * The account check: user_info and server_info, as sent.
     */
    JsonObject authenticate() throws ApiError {
        // With no action, only the credentials are sent, and the answer must be an object.
        return object(call(null));
    }

    JsonArray liveCategories() throws ApiError {
        return array(call("get_live_categories"));
    }

    JsonArray liveStreams() throws ApiError {
        return array(call("get_live_streams"));
    }

    /**
     * The VOD categories of that type.
     */
    List<VodCategory> vodCategories(VodType type) throws ApiError {
        JsonArray list = array(call(type == VodType.Series ? "get_series_categories" : "get_vod_categories"));
        List<VodCategory> out = new ArrayList<>();
        int number = 0;
        for (JsonElement e : list) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            VodCategory category = new VodCategory();
            category.id = categoryId(str(o, "category_id"));
            category.vodType = type;
            category.name = str(o, "category_name");
            // Numbered from 1 in server order; entries that are not objects are skipped and take
            // no number.
            category.number = ++number;
            category.isAdult = isAdultName(category.name);
            out.add(category);
        }
        return out;
    }

    /**
     * The channel of a live stream entry.
     */
    TvChannel channel(JsonObject o, int index) {
        TvChannel ch = new TvChannel();
        ch.id = num(o, "stream_id", 0L);
        // Without "num", the channel takes the position the caller passes.
        ch.number = (int) num(o, "num", index);
        ch.name = str(o, "name");
        ch.logo = str(o, "stream_icon");
        ch.categoryId = categoryId(str(o, "category_id"));
        ch.epgId = str(o, "epg_channel_id");
        ch.hasDvr = flag(o, "tv_archive");
        ch.isAdult = flag(o, "is_adult");
        String direct = str(o, "direct_source");
        // A direct_source address is used as it is; otherwise the live address is built with the
        // account and liveExtension.
        ch.url = direct != null && !direct.isEmpty() ? direct
                : baseUrl + "/live/" + username + "/" + password + "/" + ch.id + "." + liveExtension;
        return ch;
    }

    // ---- Guide ----------------------------------------------------------------------------

    private TvEpg programme(TvChannel channel, JsonObject o) {
        TvEpg epg = new TvEpg();
        epg.channelId = channel.id;
        epg.startTime = num(o, "start_timestamp", 0L) * 1000L;
        epg.stopTime = num(o, "stop_timestamp", 0L) * 1000L;
        // Timestamps are in seconds; when missing, the start and end texts are parsed in the
        // server's zone.
        if (epg.startTime == 0L) {
            epg.startTime = parseDateTime(str(o, "start"));
        }
        if (epg.stopTime == 0L) {
            epg.stopTime = parseDateTime(firstNonEmpty(str(o, "end"), str(o, "stop")));
        }
        long id = num(o, "id", -1L);
        // Without an id, the start time in ms serves as the programme's id.
        epg.id = id >= 0 ? id : epg.startTime;
        epg.title = decodeText(str(o, "title"));
        epg.description = decodeText(str(o, "description"));
        epg.isNow = flag(o, "now_playing");
        return epg;
    }

    private long parseDateTime(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return dateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0L;
        }
    }

    private SimpleDateFormat dateFormat(String pattern) {
        // SimpleDateFormat keeps parse state, so each call gets its own instance instead of
        // sharing one between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(zone);
        return format;
    }

    private List<TvEpg> listings(TvChannel channel, JsonElement answer) throws ApiError {
        // An object answer holds the list under epg_listings; an array answer is the list itself.
        JsonArray list = answer != null && answer.isJsonObject()
                ? array(answer.getAsJsonObject().get("epg_listings")) : array(answer);
        List<TvEpg> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (e.isJsonObject()) {
                TvEpg epg = programme(channel, e.getAsJsonObject());
                // Entries without a positive length are dropped, including those whose times could
                // not be read at all.
                if (epg.stopTime > epg.startTime) {
                    out.add(epg);
                }
            }
        }
        // Sorted by start time.
        out.sort(Comparator.comparingLong(p -> p.startTime));
        return out;
    }

    @Override
    public List<TvEpg> getShortEpg(TvChannel channel, int limit) throws ApiError {
        return listings(channel, call("get_short_epg", "stream_id", String.valueOf(channel.id),
                "limit", String.valueOf(Math.max(1, limit))));
    }

    @Override
    public List<TvEpgWeek> getEpgWeekList() {
        SimpleDateFormat id = dateFormat("yyyy-MM-dd");
        // The label uses the device's language but the server's zone, the same zone as the id.
        SimpleDateFormat label = new SimpleDateFormat("EEE dd/MM", Locale.getDefault());
        label.setTimeZone(zone);
        Calendar day = Calendar.getInstance(zone);
        day.setTimeInMillis(clock.getAsLong());
        day.add(Calendar.DAY_OF_MONTH, -EPG_PAST_DAYS);
        List<TvEpgWeek> out = new ArrayList<>();
        // Eight days: the six before today, today (i == 0) and tomorrow.
        for (int i = -EPG_PAST_DAYS; i <= 1; i++) {
            TvEpgWeek week = new TvEpgWeek();
            week.apiIdentity = id.format(day.getTime());
            week.name = label.format(day.getTime());
            week.today = i == 0;
            out.add(week);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /**
     * The whole day on page 0 (Xtream sends the guide unpaged); empty for later pages.
     */
    @Override
    public List<TvEpg> getEpgList(TvChannel channel, String weekApiIdentity, int pageIndex) throws ApiError {
        if (pageIndex > 0) {
            return new ArrayList<>();
        }
        long from;
        try {
            from = dateFormat("yyyy-MM-dd").parse(weekApiIdentity).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            throw new ApiError("Unknown guide day: " + weekApiIdentity);
        }
        Calendar next = Calendar.getInstance(zone);
        next.setTimeInMillis(from);
        // The next day is found through Calendar, so days with a clock change still end at the
        // next midnight; programmes are kept when they start in [from, to).
        next.add(Calendar.DAY_OF_MONTH, 1);
        long to = next.getTimeInMillis();
        List<TvEpg> out = new ArrayList<>();
        // The whole table is cached per channel, so every day of one channel within two minutes
        // costs one request.
        JsonElement answer = cachedCall("epg:" + channel.id, "get_simple_data_table", "stream_id",
                String.valueOf(channel.id));
        for (TvEpg epg : listings(channel, answer)) {
            if (epg.startTime >= from && epg.startTime < to) {
                out.add(epg);
            }
        }
        return out;
    }

    @Override
    public MediaURL getCatchupUrl(TvChannel channel, TvEpg epg) throws ApiError {
        if (!channel.hasDvr) {
            throw new ApiError("The channel " + channel.name + " has no catch-up");
        }
        // Programmes that have started, including running ones, can be played back; future ones
        // are refused.
        if (epg.startTime > clock.getAsLong()) {
            throw new ApiError("The programme has not started yet");
        }
        // Minutes are rounded up and at least 1: 30 min 20 s is (1 820 000 + 59 999) / 60 000 =
        // 31.
        long minutes = Math.max(1L, (epg.stopTime - epg.startTime + 59_999L) / 60_000L);
        MediaURL url = new MediaURL();
        // The start is written as yyyy-MM-dd:HH-mm in the server's zone.
        url.cmd = baseUrl + "/timeshift/" + username + "/" + password + "/" + minutes + "/"
                + dateFormat("yyyy-MM-dd:HH-mm").format(new Date(epg.startTime)) + "/" + channel.id + ".ts";
        url.name = epg.title;
        return url;
    }

    // ---- Videos ---------------------------------------------------------------------------

    private Vod movie(JsonObject o) {
        Vod vod = new Vod();
        vod.vodType = VodType.Movie;
        vod.id = num(o, "stream_id", 0L);
        vod.categoryId = categoryId(str(o, "category_id"));
        vod.name = str(o, "name");
        vod.image = str(o, "stream_icon");
        vod.backdrop = vod.image;
        vod.rating = str(o, "rating");
        vod.add = str(o, "added");
        vod.isAdult = flag(o, "is_adult");
        vod.vodInfoProvider = VodInfoProvider.tmdb;
        // mp4 when the entry has no container extension.
        String ext = firstNonEmpty(str(o, "container_extension"), "mp4");
        String direct = str(o, "direct_source");
        vod.cmd = direct != null && !direct.isEmpty() ? direct : mediaUrl("movie", vod.id, ext);
        return vod;
    }

    private Vod series(JsonObject o) {
        Vod vod = new Vod();
        vod.vodType = VodType.Series;
        // For example, series_id 5 becomes 5 + 2147483647 = 2147483652.
        vod.id = num(o, "series_id", 0L) + Integer.MAX_VALUE;
        vod.categoryId = categoryId(str(o, "category_id"));
        vod.name = str(o, "name");
        vod.image = str(o, "cover");
        JsonArray backdrops = array(o.get("backdrop_path"));
        // The first backdrop is used when it is text; otherwise the cover.
        vod.backdrop = backdrops.size() > 0 && backdrops.get(0).isJsonPrimitive()
                ? backdrops.get(0).getAsString() : vod.image;
        vod.description = str(o, "plot");
        vod.genresText = str(o, "genre");
        vod.rating = str(o, "rating");
        String release = firstNonEmpty(str(o, "releaseDate"), str(o, "release_date"));
        // The first four characters are taken as the year; shorter text is kept whole.
        vod.year = release != null && release.length() >= 4 ? release.substring(0, 4) : release;
        vod.add = str(o, "last_modified");
        vod.time = str(o, "episode_run_time");
        vod.vodInfoProvider = VodInfoProvider.tmdb;
        return vod;
    }

    private String mediaUrl(String kind, long id, String ext) {
        return baseUrl + "/" + kind + "/" + username + "/" + password + "/" + id + "." + ext;
    }

    private static long seriesId(Vod vod) {
        // Undoes the shift; ids below Integer.MAX_VALUE are returned as they are.
        return vod.id >= Integer.MAX_VALUE ? vod.id - Integer.MAX_VALUE : vod.id;
    }

    /**
     * Every video of the type, or of one category (null or ALL's identity for all).
     */
    private List<Vod> vodList(VodType type, String category) throws ApiError {
        // ALL is recognized by its identity or by its numeric id as text, which is what
        // downloadVod passes for the ALL category.
        boolean all = category == null || category.isEmpty()
                || category.equals(SpecialVodCategoryId.ALL.getIdentity())
                || category.equals(String.valueOf(SpecialVodCategoryId.ALL.getId()));
        String action = type == VodType.Series ? "get_series" : "get_vod_streams";
        // The whole catalogue and each category are cached under separate keys.
        JsonElement answer = all ? cachedCall(action + ":*", action)
                : cachedCall(action + ":" + category, action, "category_id", category);
        List<Vod> out = new ArrayList<>();
        for (JsonElement e : array(answer)) {
            if (e.isJsonObject()) {
                out.add(type == VodType.Series ? series(e.getAsJsonObject()) : movie(e.getAsJsonObject()));
            }
        }
        return out;
    }

    @Override
    public List<Vod> getVodPage(VodType type, String category, String keyword, String genre, String year,
                                String letter, VodSortedType sortedType, boolean showAdult, int page)
            throws ApiError {
        List<Vod> list = new ArrayList<>();
        String key = keyword != null ? keyword.toLowerCase(Locale.ROOT) : "";
        String first = letter != null ? letter.toLowerCase(Locale.ROOT) : "";
        for (Vod vod : vodList(type, category)) {
            String name = vod.name != null ? vod.name.toLowerCase(Locale.ROOT) : "";
            // Case-insensitive keyword and first-letter tests on the name; year and genre filters
            // only reject videos that have a year or genre text, so videos without them always
            // pass.
            if ((!showAdult && vod.isAdult) || (!key.isEmpty() && !name.contains(key))
                    || (!first.isEmpty() && !name.startsWith(first))
                    || (year != null && !year.isEmpty() && vod.year != null && !year.equals(vod.year))
                    || (genre != null && !genre.isEmpty() && vod.genresText != null
                    && !vod.genresText.toLowerCase(Locale.ROOT).contains(genre.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            list.add(vod);
        }
        if (sortedType == null || sortedType == VodSortedType.AddTime) {
            // Newest first by the numeric "added" value; other sort types keep the server's order.
            list.sort((a, b) -> Long.compare(addedTime(b), addedTime(a)));
        }
        // Page 2 starts at 2 × 14 = 28 and holds items 28 to 41; a negative page is read as 0.
        int from = Math.max(0, page) * VOD_PAGE_SIZE;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        // Copied, so the result does not stay tied to the filtered list.
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + VOD_PAGE_SIZE)));
    }

    private static long addedTime(Vod vod) {
        try {
            // Missing or non-numeric values count as 0 and sort last.
            return vod.add != null ? Long.parseLong(vod.add.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public void downloadVod(VodType type, VodCategory category, Consumer<List<Vod>> sink) throws ApiError {
        // Without a category the whole catalogue is downloaded.
        List<Vod> list = vodList(type, category != null ? String.valueOf(category.id) : null);
        // For example, 1234 videos go to the sink as 500, 500 and 234.
        for (int i = 0; i < list.size(); i += DOWNLOAD_BATCH) {
            sink.accept(new ArrayList<>(list.subList(i, Math.min(list.size(), i + DOWNLOAD_BATCH))));
        }
    }

    private JsonObject seriesInfo(Vod vod) throws ApiError {
        long id = seriesId(vod);
        return object(cachedCall("series:" + id, "get_series_info", "series_id", String.valueOf(id)));
    }

    @Override
    public Vod getVodDetail(Vod vod) throws ApiError {
        // Works on a copy, so the caller's Vod is left unchanged.
        Vod detail = copy(vod);
        if (vod.vodType == VodType.Series) {
            JsonObject answer = seriesInfo(vod);
            JsonObject info = answer.has("info") && answer.get("info").isJsonObject()
                    ? answer.getAsJsonObject("info") : new JsonObject();
            Vod fresh = series(info);
            fresh.id = vod.id;
            // series() would give category 0 when info has no category_id, so the list's category
            // is kept instead.
            fresh.categoryId = info.has("category_id") ? fresh.categoryId : vod.categoryId;
            mergeInto(detail, fresh);
            // Counts only the seasons seasonsOf returns, that is those with episodes when the
            // answer has an episode map.
            detail.seasonCount = seasonsOf(answer).size();
            return detail;
        }
        // Movie details are fetched anew each time, not cached.
        JsonObject answer = object(call("get_vod_info", "vod_id", String.valueOf(vod.id)));
        JsonObject info = answer.has("info") && answer.get("info").isJsonObject()
                ? answer.getAsJsonObject("info") : new JsonObject();
        JsonObject movieData = answer.has("movie_data") && answer.get("movie_data").isJsonObject()
                ? answer.getAsJsonObject("movie_data") : new JsonObject();
        Vod fresh = new Vod();
        fresh.name = firstNonEmpty(str(info, "name"), str(movieData, "name"));
        fresh.description = firstNonEmpty(str(info, "plot"), str(info, "description"));
        fresh.image = firstNonEmpty(str(info, "movie_image"), str(info, "cover_big"));
        JsonArray backdrops = array(info.get("backdrop_path"));
        fresh.backdrop = backdrops.size() > 0 && backdrops.get(0).isJsonPrimitive()
                ? backdrops.get(0).getAsString() : null;
        fresh.genresText = str(info, "genre");
        String release = firstNonEmpty(str(info, "year"), str(info, "releasedate"));
        fresh.year = release != null && release.length() >= 4 ? release.substring(0, 4) : release;
        fresh.rating = str(info, "rating");
        fresh.time = str(info, "duration");
        fresh.age = str(info, "age");
        String ext = str(movieData, "container_extension");
        if (ext != null && !ext.isEmpty()) {
            // The address is rebuilt only when the answer names a container extension.
            fresh.cmd = mediaUrl("movie", vod.id, ext);
        }
        mergeInto(detail, fresh);
        return detail;
    }

    private static Vod copy(Vod vod) {
        Vod c = new Vod();
        mergeInto(c, vod);
        // The fields mergeInto does not cover are copied one by one.
        c.id = vod.id;
        c.vodType = vod.vodType;
        c.categoryId = vod.categoryId;
        c.vodInfoProvider = vod.vodInfoProvider;
        c.isFav = vod.isFav;
        c.isHistory = vod.isHistory;
        c.isAdult = vod.isAdult;
        c.process = vod.process;
        c.seasonCount = vod.seasonCount;
        c.addHistoryTime = vod.addHistoryTime;
        return c;
    }

    /**
     * Copies the non-empty text fields of from onto to.
     */
    private static void mergeInto(Vod to, Vod from) {
        to.name = firstNonEmpty(from.name, to.name);
        to.image = firstNonEmpty(from.image, to.image);
        // Runs after image is merged, so a missing backdrop falls back to the new image.
        to.backdrop = firstNonEmpty(from.backdrop, to.backdrop, to.image);
        to.description = firstNonEmpty(from.description, to.description);
        to.cmd = firstNonEmpty(from.cmd, to.cmd);
        to.rating = firstNonEmpty(from.rating, to.rating);
        to.time = firstNonEmpty(from.time, to.time);
        to.year = firstNonEmpty(from.year, to.year);
        to.age = firstNonEmpty(from.age, to.age);
        to.add = firstNonEmpty(from.add, to.add);
        to.genresText = firstNonEmpty(from.genresText, to.genresText);
        to.protocol = firstNonEmpty(from.protocol, to.protocol);
    }

    /**
     * The seasons that have episodes (or all listed ones when the answer has no episode map),
     * by number.
     */
    private List<VodSeason> seasonsOf(JsonObject answer) {
        JsonObject episodes = answer.has("episodes") && answer.get("episodes").isJsonObject()
                ? answer.getAsJsonObject("episodes") : null;
        // Seasons keyed by number as text, the same form as the keys of the episode map; a
        // repeated number keeps the last entry.
        Map<String, VodSeason> byNumber = new HashMap<>();
        for (JsonElement e : array(answer.get("seasons"))) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            VodSeason season = new VodSeason();
            season.number = (int) num(o, "season_number", 0L);
            season.apiId = String.valueOf(season.number);
            season.name = str(o, "name");
            season.icon = firstNonEmpty(str(o, "cover"), str(o, "cover_big"));
            byNumber.put(season.apiId, season);
        }
        List<VodSeason> out = new ArrayList<>();
        if (episodes != null) {
            // The episode map decides which seasons appear: a key missing from the season list
            // gets a "Season <key>" placeholder, and listed seasons with no key are dropped.
            for (String key : episodes.keySet()) {
                VodSeason season = byNumber.get(key);
                if (season == null) {
                    season = new VodSeason();
                    season.apiId = key;
                    // A non-numeric key gets a hash-based number.
                    season.number = (int) categoryId(key);
                    season.name = "Season " + key;
                }
                out.add(season);
            }
        } else {
            out.addAll(byNumber.values());
        }
        // Sorted by season number.
        out.sort(Comparator.comparingInt(s -> s.number));
        return out;
    }

    @Override
    public List<VodSeason> getSeasons(Vod vod) throws ApiError {
        List<VodSeason> seasons = seasonsOf(seriesInfo(vod));
        for (VodSeason season : seasons) {
            season.vodId = vod.id;
        }
        return seasons;
    }

    @Override
    public List<VodEpisode> getEpisodes(Vod vod, VodSeason season) throws ApiError {
        JsonObject answer = seriesInfo(vod);
        JsonObject episodes = answer.has("episodes") && answer.get("episodes").isJsonObject()
                ? answer.getAsJsonObject("episodes") : new JsonObject();
        // seasonsOf sets apiId to the episode map's key, so the key is found directly.
        String key = season.apiId != null ? season.apiId : String.valueOf(season.number);
        List<VodEpisode> out = new ArrayList<>();
        for (JsonElement e : array(episodes.get(key))) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            VodEpisode episode = new VodEpisode();
            episode.apiId = str(o, "id");
            // Without episode_num, the episode takes its position, counted from 1.
            episode.number = (int) num(o, "episode_num", out.size() + 1);
            episode.name = str(o, "title");
            String ext = firstNonEmpty(str(o, "container_extension"), "mp4");
            String direct = str(o, "direct_source");
            episode.cmd = direct != null && !direct.isEmpty() ? direct
                    : mediaUrl("series", num(o, "id", 0L), ext);
            out.add(episode);
        }
        // Sorted by episode number.
        out.sort(Comparator.comparingInt(ep -> ep.number));
        return out;
    }

    /**
     * The extension of the last path segment of an address, or null.
     */
    private static String extensionOf(String url) {
        if (url == null) {
            return null;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // "…/123.mkv" gives "mkv"; names such as "file." or ".hidden" give null.
        return dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : null;
    }

    @Override
    public MediaURL getMovieUrl(Vod vod) throws ApiError {
        // The extension comes from the cmd; only when the cmd has none is get_vod_info asked,
        // without the cache.
        String ext = extensionOf(vod.cmd);
        if (ext == null) {
            JsonObject answer = object(call("get_vod_info", "vod_id", String.valueOf(vod.id)));
            JsonObject movieData = answer.has("movie_data") && answer.get("movie_data").isJsonObject()
                    ? answer.getAsJsonObject("movie_data") : new JsonObject();
            ext = firstNonEmpty(str(movieData, "container_extension"), "mp4");
        }
        MediaURL url = new MediaURL();
        // The address is always built from vod.id and the extension, never taken from vod.cmd.
        url.cmd = mediaUrl("movie", vod.id, ext);
        url.name = vod.name;
        return url;
    }

    @Override
    public MediaURL getEpisodeUrl(Vod vod, VodSeason season, VodEpisode episode) throws ApiError {
        String id = episode.apiId;
        String ext = extensionOf(episode.cmd);
        // Without an id or extension, the episode is looked up again by id, or by number when the
        // id is missing.
        if (id == null || ext == null) {
            for (VodEpisode e : getEpisodes(vod, season)) {
                if ((id != null && id.equals(e.apiId)) || (id == null && e.number == episode.number)) {
                    id = e.apiId;
                    ext = extensionOf(e.cmd);
                    break;
                }
            }
        }
        if (id == null) {
            throw new ApiError("Unknown episode " + episode.name);
        }
        MediaURL url = new MediaURL();
        // categoryId turns the episode's id text into the number used in the address.
        url.cmd = mediaUrl("series", categoryId(id), ext != null ? ext : "mp4");
        url.name = episode.name;
        return url;
    }

    /**
     * Forgets the kept answers.
     */
    public void clearCache() {
        cache.clear();
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        // Callers get a list they cannot change.
        return Collections.unmodifiableList(out);
    }
}
