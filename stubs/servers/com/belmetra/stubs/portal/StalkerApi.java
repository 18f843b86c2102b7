// Stand-in IPTV portal for tests and tries: the Stalker-style MAC portal ({"js": ...} answers) and its /play links.
package com.belmetra.stubs.portal;

import com.belmetra.stubs.portal.Epg.Programme;
import com.belmetra.stubs.portal.Http.Request;
import com.belmetra.stubs.portal.Http.Response;
import com.belmetra.stubs.portal.PortalData.Ad;
import com.belmetra.stubs.portal.PortalData.Category;
import com.belmetra.stubs.portal.PortalData.Channel;
import com.belmetra.stubs.portal.PortalData.Episode;
import com.belmetra.stubs.portal.PortalData.EpisodeRef;
import com.belmetra.stubs.portal.PortalData.Movie;
import com.belmetra.stubs.portal.PortalData.Season;
import com.belmetra.stubs.portal.PortalData.Series;
import com.belmetra.stubs.portal.PortalData.StbAccount;
import com.belmetra.stubs.portal.PortalData.WatchdogEvent;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.belmetra.stubs.portal.Http.enc;
import static com.belmetra.stubs.portal.Http.json;
import static com.belmetra.stubs.portal.Http.obj;
import static com.belmetra.stubs.portal.Http.text;

/**
 * GET /portal.php or /stalker_portal/server/load.php ?type=&action=, MAC in the cookie "mac".
 * type=stb&action=handshake gives a token; every other call needs "Authorization: Bearer token" of that MAC.
 */
final class StalkerApi {
    private static final Pattern CHANNEL_CMD = Pattern.compile("(?:/ch/|[?&]stream=)(\\d+)");
    private static final Pattern VOD_CMD = Pattern.compile("/media/(movie|series)/(\\d+)(?:/(\\d+))?(?:/(\\d+))?");
    private static final Pattern ARCHIVE_CMD = Pattern.compile("/media/(\\d+)\\.mpg");
    private static final DateTimeFormatter HUMAN_DAY = DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH);

    private final PortalServer server;
    private final PortalData data;
    private final Epg epg;
    private final SecureRandom random = new SecureRandom();
    /** token → MAC it was given to. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** play_token → "mac|kind|id" it opens. */
    private final Map<String, String> playTokens = new ConcurrentHashMap<>();
    /** MAC → ids of watchdog events it confirmed. */
    private final Map<String, Set<String>> confirmed = new ConcurrentHashMap<>();

    StalkerApi(PortalServer server) {
        this.server = server;
        this.data = server.data;
        this.epg = server.epg;
    }

    private static Response js(int status, Object body) {
        return json(status, obj("js", body));
    }

    private static Response js(Object body) {
        return js(200, body);
    }

    private static Response error(int status, String message) {
        return js(status, obj("error", message));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    Response handle(Request r) {
        String mac = PortalData.normalizeMac(r.cookies.get("mac"));
        StbAccount account = data.stb(mac);
        if (account == null) {
            return error(403, mac == null ? "MAC cookie missing" : "Unknown MAC address " + mac);
        }
        String type = r.param("type", "");
        String action = r.param("action", "");
        if (type.equals("stb") && action.equals("handshake")) {
            String token = hex(16);
            tokens.put(token, mac);
            return js(obj("token", token, "random", hex(20).toLowerCase(Locale.ROOT)));
        }
        String auth = r.header("Authorization");
        String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : "";
        if (!mac.equals(tokens.get(token))) {
            return error(401, "Authorization failed.");
        }
        long now = server.now();
        switch (type + "/" + action) {
            case "stb/get_profile":
                return js(profile(r, account, mac));
            case "account_info/get_main_info":
                return js(obj("mac", mac, "fname", account.name, "phone", "", "tariff_plan", account.tariffPlan,
                        "end_date", account.expireDate == null ? null : epg.dateTime(data.endOfDay(account.expireDate))));
            case "itv/get_genres":
                return js(genres(data.liveCategories, true));
            case "itv/get_all_channels":
                return js(obj("total_items", data.channels.size(), "max_page_items", data.channels.size(),
                        "selected_item", 0, "cur_page", 0, "data", channelItems(r, mac, data.channels, now)));
            case "itv/get_ordered_list":
                return orderedChannels(r, mac, data.channels, r.param("genre", "*"), now);
            case "radio/get_ordered_list":
                return orderedChannels(r, mac, data.radioStations, r.param("genre", "*"), now);
            case "itv/create_link":
                return channelLink(r, mac);
            case "itv/get_short_epg":
                return shortEpg(r, now);
            case "epg/get_week":
                return js(week(now));
            case "epg/get_simple_data_table":
                return simpleDataTable(r, now);
            case "tv_archive/create_link":
                return archiveLink(r, mac, now);
            case "vod/get_categories":
                List<Category> all = new ArrayList<>(data.movieCategories);
                all.addAll(data.seriesCategories);
                return js(genres(all, false));
            case "series/get_categories":
                return js(genres(data.seriesCategories, false));
            case "vod/get_ordered_list":
                return orderedVod(r, true);
            case "series/get_ordered_list":
                return orderedVod(r, false);
            case "vod/create_link":
            case "series/create_link":
                return vodLink(r, mac);
            case "watchdog/get_events":
                return js(obj("data", pendingEvent(mac)));
            case "watchdog/confirm_event":
                return js(confirm(mac, r.param("event_active_id", "")));
            default:
                return error(400, "unsupported type/action " + type + "/" + action);
        }
    }

    private Map<String, Object> profile(Request r, StbAccount a, String mac) {
        return obj("id", a.id, "name", a.name, "mac", mac, "login", a.login, "status", 0, "blocked", "0",
                "parent_password", a.parentPassword, "locale", a.locale, "default_timezone", data.server.timezone,
                "stb_type", r.param("stb_type", ""), "sn", r.param("sn", ""),
                "tariff_plan", a.tariffPlan,
                "expire_billing_date", a.expireDate == null ? null : epg.dateTime(data.endOfDay(a.expireDate)),
                "watchdog_timeout", 120, "max_page_items", data.server.pageSize, "timeslot", 0,
                "allowed_stb_types", List.of(), "storages", obj());
    }

    private static String alias(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replaceAll("^_|_$", "");
    }

    private static List<Object> genres(List<Category> list, boolean withNumber) {
        List<Object> out = new ArrayList<>();
        out.add(obj("id", "*", "title", "All", "alias", "*", "censored", 0));
        int n = 0;
        for (Category c : list) {
            Map<String, Object> g = obj("id", c.id, "title", c.name, "alias", alias(c.name), "censored", c.adult ? 1 : 0);
            if (withNumber) {
                g.put("number", ++n);
            }
            out.add(g);
        }
        return out;
    }

    private String image(Request r, String name) {
        return name == null || name.isEmpty() ? "" : r.baseUrl() + "/images/" + name;
    }

    /** Paged answer: p is 1-based; p below 1 is the first page. */
    private Response page(List<Object> items, int p, int selected) {
        int size = data.server.pageSize;
        int pages = Math.max(1, (items.size() + size - 1) / size);
        int cur = Math.max(1, p);
        List<Object> slice = cur > pages ? List.of()
                : items.subList((cur - 1) * size, Math.min(items.size(), cur * size));
        return js(obj("total_items", items.size(), "max_page_items", size, "selected_item", selected,
                "cur_page", cur, "data", slice));
    }

    private List<Object> channelItems(Request r, String mac, List<Channel> list, long now) {
        List<Object> out = new ArrayList<>();
        for (Channel c : list) {
            Category cat = data.category(c.categoryId);
            String cmd = c.radio
                    ? "ffmpeg " + r.baseUrl() + "/play/radio.php?mac=" + enc(mac) + "&stream=" + c.id + "&extension=mp3"
                    : "ffmpeg http://localhost/ch/" + c.id;
            List<Programme> current = epg.from(c, now, 1);
            int archive = c.archiveDays > 0 ? 1 : 0;
            // "fav" is always 0 in this stub, for channels here and for films and series in
            // vodItem. The stub keeps no favourites and has no action to set them, so a call for
            // one gets the 400 answer for an unsupported type/action. A Stalker portal, by
            // contrast, keeps favourite channels per account and marks them in these lists.
            out.add(obj("id", String.valueOf(c.id), "name", c.name, "number", String.valueOf(c.number),
                    "cmd", cmd, "cmds", List.of(obj("id", String.valueOf(c.id), "ch_id", String.valueOf(c.id),
                            "url", cmd, "priority", 0, "status", 1, "use_http_tmp_link", c.radio ? 0 : 1)),
                    "logo", image(r, c.logo), "tv_genre_id", c.categoryId, "genres_str", cat.name,
                    "censored", cat.adult ? 1 : 0, "hd", c.hd ? 1 : 0, "xmltv_id", c.epgId, "status", 1,
                    "radio", c.radio, "tv_archive", archive, "archive", archive, "enable_tv_archive", archive,
                    "tv_archive_duration", c.archiveDays * 24, "use_http_tmp_link", c.radio ? 0 : 1,
                    "lock", cat.adult ? 1 : 0, "fav", 0, "open", 1,
                    "cur_playing", current.isEmpty() ? "" : current.get(0).title));
        }
        return out;
    }

    /** genre "*" (or none) = all; sortby number (default) or name; 14 per page. */
    private Response orderedChannels(Request r, String mac, List<Channel> list, String genre, long now) {
        List<Channel> picked = new ArrayList<>();
        for (Channel c : list) {
            if (genre.equals("*") || genre.equals(c.categoryId)) {
                picked.add(c);
            }
        }
        picked.sort("name".equals(r.param("sortby"))
                ? Comparator.comparing((Channel c) -> c.name.toLowerCase(Locale.ROOT))
                : Comparator.comparingInt((Channel c) -> c.number));
        return page(channelItems(r, mac, picked, now), r.intParam("p", 1), 0);
    }

    private String grant(String mac, String what) {
        String t = hex(12).toLowerCase(Locale.ROOT);
        playTokens.put(t, mac + "|" + what);
        return t;
    }

    private Response channelLink(Request r, String mac) {
        String cmd = r.param("cmd", "");
        Matcher m = CHANNEL_CMD.matcher(cmd);
        Channel ch = m.find() ? data.channel(Integer.parseInt(m.group(1))) : null;
        if (ch == null) {
            return js(obj("id", "", "cmd", "", "error", "nothing_to_play"));
        }
        String kind = ch.radio ? "radio" : "live";
        String ext = ch.radio ? "mp3" : "ts";
        String url = r.baseUrl() + "/play/" + kind + ".php?mac=" + enc(mac) + "&stream=" + ch.id + "&extension=" + ext
                + "&play_token=" + grant(mac, kind + "|" + ch.id);
        return js(obj("id", String.valueOf(ch.id), "cmd", "ffmpeg " + url, "streamer_id", 0, "link_id", ch.id,
                "load", 0, "error", ""));
    }

    private Map<String, Object> programme(Programme p, long now) {
        return obj("id", String.valueOf(p.id()), "ch_id", String.valueOf(p.channel.id),
                "time", epg.dateTime(p.start), "time_to", epg.dateTime(p.stop), "duration", p.stop - p.start,
                "name", p.title, "descr", p.description, "real_id", p.channel.id + "_" + p.start, "category", "",
                "director", "", "actor", "", "start_timestamp", p.start, "stop_timestamp", p.stop,
                "t_time", epg.hourMinute(p.start), "t_time_to", epg.hourMinute(p.stop),
                "mark_memo", 0, "mark_archive", epg.hasArchive(p, now) ? 1 : 0, "mark_rec", 0,
                "now_playing", p.start <= now && now < p.stop ? 1 : 0);
    }

    private Response shortEpg(Request r, long now) {
        Channel ch = data.channel(r.intParam("ch_id", -1));
        if (ch == null) {
            return error(404, "unknown ch_id");
        }
        List<Object> out = new ArrayList<>();
        for (Programme p : epg.from(ch, now, Math.max(1, r.intParam("size", 10)))) {
            out.add(programme(p, now));
        }
        return js(out);
    }

    private List<Object> week(long now) {
        LocalDate today = epg.date(now);
        List<Object> out = new ArrayList<>();
        for (int d = -3; d <= 3; d++) {
            LocalDate day = today.plusDays(d);
            out.add(obj("f_human", HUMAN_DAY.format(day), "f_mysql", day.toString(), "today", d == 0 ? 1 : 0));
        }
        return out;
    }

    /** Programmes starting on date (default today); p=0 or none on today = the page of the running one. */
    private Response simpleDataTable(Request r, long now) {
        Channel ch = data.channel(r.intParam("ch_id", -1));
        if (ch == null) {
            return error(404, "unknown ch_id");
        }
        LocalDate day;
        try {
            String date = r.param("date", "");
            day = date.isEmpty() ? epg.date(now) : LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            return error(400, "date is yyyy-MM-dd");
        }
        List<Object> items = new ArrayList<>();
        int running = -1;
        for (Programme p : epg.onDay(ch, day)) {
            if (p.start <= now && now < p.stop) {
                running = items.size();
            }
            items.add(programme(p, now));
        }
        int size = data.server.pageSize;
        int p = r.intParam("p", 0);
        int selected = 0;
        if (p <= 0) {
            p = running < 0 ? 1 : running / size + 1;
        }
        if (running >= 0 && running / size + 1 == p) {
            selected = running % size + 1;
        }
        return page(items, p, selected);
    }

    /** cmd "auto /media/{programme id}.mpg", the programme within its channel's catch-up window. */
    private Response archiveLink(Request r, String mac, long now) {
        Matcher m = ARCHIVE_CMD.matcher(r.param("cmd", ""));
        Programme p = m.find() ? epg.byId(Long.parseLong(m.group(1))) : null;
        if (p == null || !epg.hasArchive(p, now)) {
            return js(obj("id", "", "cmd", "", "error", "nothing_to_play"));
        }
        String url = r.baseUrl() + "/play/archive.php?mac=" + enc(mac) + "&stream=" + p.channel.id + "&start=" + p.start
                + "&duration=" + (p.stop - p.start) + "&play_token=" + grant(mac, "archive|" + p.channel.id + "|" + p.start);
        return js(obj("id", String.valueOf(p.id()), "cmd", "ffmpeg " + url, "storage_id", "", "load", 0, "error", ""));
    }

    private Map<String, Object> vodItem(Request r, String id, String name, String origName, String description,
            String cover, String categoryId, String genre, String director, String cast, int year, double rating,
            String added, int minutes, String age, boolean hd) {
        Category cat = data.category(categoryId);
        return obj("id", id, "name", name, "o_name", origName == null ? name : origName, "description", description,
                "pic", "", "screenshot_uri", image(r, cover), "category_id", categoryId, "genres_str", genre,
                "director", director, "actors", cast, "year", String.valueOf(year),
                "rating_imdb", String.valueOf(rating), "rating_kinopoisk", "", "age", age,
                "added", epg.dateTime(data.startOfDay(added)), "time", minutes, "hd", hd ? 1 : 0,
                "censored", cat != null && cat.adult ? 1 : 0, "fav", 0, "lock", 0, "for_rent", 0, "has_files", 1);
    }

    private Map<String, Object> movieItem(Request r, Movie m) {
        Map<String, Object> o = vodItem(r, String.valueOf(m.id), m.name, m.originalName, m.description, m.cover,
                m.categoryId, m.genre, m.director, m.cast, m.year, m.ratingImdb, m.added, m.durationMinutes, m.age, m.hd);
        o.putAll(obj("is_movie", 1, "is_series", "0", "series", List.of(), "cmd", "/media/movie/" + m.id + ".mpg",
                "has_ad", m.prerollAdId != null ? 1 : 0));
        return o;
    }

    private Map<String, Object> seriesItem(Request r, Series s) {
        Map<String, Object> o = vodItem(r, String.valueOf(s.id), s.name, s.originalName, s.description, s.cover,
                s.categoryId, s.genre, s.director, s.cast, s.year, s.ratingImdb, s.added, s.episodeRunTime, "", false);
        o.putAll(obj("is_movie", 0, "is_series", "1", "series", List.of(), "seasons_count", s.seasons.size(),
                "cmd", "/media/series/" + s.id + ".mpg"));
        return o;
    }

    /**
     * category ("*" = all), search (in name and o_name), sortby added|name|rating|year, p; with movie_id (a
     * series) the seasons, with movie_id and season_id the episodes.
     */
    private Response orderedVod(Request r, boolean movies) {
        String movieId = r.param("movie_id", "");
        int p = r.intParam("p", 1);
        if (!movieId.isEmpty()) {
            Series s = data.seriesById(parseLeading(movieId));
            if (s == null) {
                return error(404, "unknown movie_id " + movieId);
            }
            String seasonId = r.param("season_id", "");
            if (seasonId.isEmpty() || seasonId.equals("0")) {
                return page(seasonItems(r, s), p, 0);
            }
            String[] parts = seasonId.split(":");
            int number = parseLeading(parts[parts.length - 1]);
            for (Season season : s.seasons) {
                if (season.number == number) {
                    return page(episodeItems(r, s, season), p, 0);
                }
            }
            return error(404, "unknown season_id " + seasonId);
        }
        String category = r.param("category", r.param("genre", "*"));
        String search = r.param("search", "").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> items = new ArrayList<>();
        if (movies) {
            for (Movie m : data.movies) {
                if (category.equals("*") || category.equals(m.categoryId)) {
                    items.add(movieItem(r, m));
                }
            }
        }
        for (Series s : data.series) {
            if (category.equals("*") || category.equals(s.categoryId)) {
                items.add(seriesItem(r, s));
            }
        }
        items.removeIf(o -> !search.isEmpty()
                && !String.valueOf(o.get("name")).toLowerCase(Locale.ROOT).contains(search)
                && !String.valueOf(o.get("o_name")).toLowerCase(Locale.ROOT).contains(search));
        Comparator<Map<String, Object>> order;
        switch (r.param("sortby", "added")) {
            case "name":
                order = Comparator.comparing(o -> String.valueOf(o.get("name")).toLowerCase(Locale.ROOT));
                break;
            case "rating":
                order = Comparator.comparing((Map<String, Object> o) -> Double.parseDouble((String) o.get("rating_imdb")))
                        .reversed();
                break;
            case "year":
                order = Comparator.comparing((Map<String, Object> o) -> (String) o.get("year")).reversed();
                break;
            default:
                order = Comparator.comparing((Map<String, Object> o) -> (String) o.get("added")).reversed();
        }
        items.sort(order.thenComparing(o -> Integer.parseInt((String) o.get("id"))));
        return page(new ArrayList<>(items), p, 0);
    }

    private static int parseLeading(String s) {
        Matcher m = Pattern.compile("^\\d+").matcher(s.trim());
        return m.find() ? Integer.parseInt(m.group()) : -1;
    }

    private List<Object> seasonItems(Request r, Series s) {
        List<Object> out = new ArrayList<>();
        for (Season season : s.seasons) {
            List<Integer> numbers = new ArrayList<>();
            season.episodes.forEach(e -> numbers.add(e.number));
            Map<String, Object> o = seriesItem(r, s);
            o.putAll(obj("id", s.id + ":" + season.number, "name", season.name, "description", season.overview,
                    "is_season", true, "season_number", season.number, "series", numbers,
                    "cmd", "/media/series/" + s.id + "/" + season.number + ".mpg"));
            o.remove("seasons_count");
            out.add(o);
        }
        return out;
    }

    private List<Object> episodeItems(Request r, Series s, Season season) {
        List<Object> out = new ArrayList<>();
        for (Episode e : season.episodes) {
            Map<String, Object> o = seriesItem(r, s);
            o.putAll(obj("id", s.id + ":" + season.number + ":" + e.number, "name", e.title, "description", e.plot,
                    "time", e.durationMinutes, "added", epg.dateTime(data.startOfDay(e.added != null ? e.added : s.added)),
                    "is_episode", true, "season_number", season.number,
                    "series_number", e.number, "episode_id", PortalData.episodeId(s.id, season.number, e.number),
                    "series", List.of(), "cmd", "/media/series/" + s.id + "/" + season.number + "/" + e.number + ".mpg"));
            o.remove("seasons_count");
            out.add(o);
        }
        return out;
    }

    /**
     * cmd /media/movie/{id}.mpg, or /media/series/{id}/{season}/{episode}.mpg, or /media/series/{id}/{season}.mpg
     * (or /media/series/{id}.mpg = season 1) with series={episode}.
     */
    private Response vodLink(Request r, String mac) {
        Matcher m = VOD_CMD.matcher(r.param("cmd", ""));
        if (!m.find()) {
            return js(obj("id", "", "cmd", "", "error", "nothing_to_play"));
        }
        int id = Integer.parseInt(m.group(2));
        String base = r.baseUrl() + "/play/movie.php?mac=" + enc(mac);
        if (m.group(1).equals("movie")) {
            Movie movie = data.movie(id);
            if (movie == null) {
                return js(obj("id", "", "cmd", "", "error", "nothing_to_play"));
            }
            String url = base + "&stream=" + id + "&type=movie&extension=" + movie.containerExtension
                    + "&play_token=" + grant(mac, "movie|" + id);
            Map<String, Object> answer = obj("id", String.valueOf(id), "cmd", "ffmpeg " + url, "storage_id", "",
                    "load", 0, "error", "");
            if (movie.prerollAdId != null) {
                Ad ad = data.ad(movie.prerollAdId);
                String adUrl = r.baseUrl() + "/play/ad.php?mac=" + enc(mac) + "&stream=" + ad.id + "&extension="
                        + ad.containerExtension + "&play_token=" + grant(mac, "ad|" + ad.id);
                answer.put("ad", obj("id", ad.id, "title", ad.title, "cmd", "ffmpeg " + adUrl,
                        "must_watch", ad.mustWatchSeconds));
            }
            return js(answer);
        }
        int season = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
        int episode = m.group(4) != null ? Integer.parseInt(m.group(4)) : r.intParam("series", -1);
        EpisodeRef e = episode < 1 || episode > 99 || season > 9 ? null
                : data.episode(PortalData.episodeId(id, season, episode));
        if (e == null) {
            return js(obj("id", "", "cmd", "", "error", "nothing_to_play"));
        }
        String url = base + "&stream=" + e.id() + "&type=series&extension=" + e.series.containerExtension
                + "&play_token=" + grant(mac, "series|" + e.id());
        return js(obj("id", id + ":" + season + ":" + episode, "cmd", "ffmpeg " + url, "storage_id", "", "load", 0,
                "error", ""));
    }

    private Object pendingEvent(String mac) {
        Set<String> done = confirmed.getOrDefault(mac, Set.of());
        for (WatchdogEvent e : data.watchdogEvents) {
            boolean forMe = e.macs.isEmpty() || e.macs.stream().anyMatch(x -> mac.equals(PortalData.normalizeMac(x)));
            if (forMe && !done.contains(e.id)) {
                return obj("msgs", 1, "id", e.id, "event", e.event, "msg", e.msg,
                        "need_confirm", e.needConfirm ? 1 : 0, "reboot_after_ok", e.rebootAfterOk ? 1 : 0,
                        "auto_hide_timeout", e.autoHideTimeout, "send_time", epg.dateTime(server.startedAt()),
                        "additional_services_on", 1);
            }
        }
        return obj("msgs", 0, "additional_services_on", 1);
    }

    private boolean confirm(String mac, String eventId) {
        for (WatchdogEvent e : data.watchdogEvents) {
            boolean forMe = e.macs.isEmpty() || e.macs.stream().anyMatch(x -> mac.equals(PortalData.normalizeMac(x)));
            if (forMe && e.id.equals(eventId)) {
                return confirmed.computeIfAbsent(mac, k -> ConcurrentHashMap.newKeySet()).add(eventId);
            }
        }
        return false;
    }

    /** /play/{live|radio|movie|archive|ad}.php?mac=&stream=[&play_token=] — the links handed out above. */
    Response media(Request r) {
        String kind = r.path.substring("/play/".length()).replace(".php", "");
        String mac = PortalData.normalizeMac(r.param("mac"));
        if (data.stb(mac) == null) {
            return text(403, "unknown MAC\n");
        }
        String stream = r.param("stream", "");
        String ext = r.param("extension", "ts");
        String name;
        String what;
        switch (kind) {
            case "radio":
            case "live": {
                Channel ch = stream.matches("\\d+") ? data.channel(Integer.parseInt(stream)) : null;
                name = ch == null || ch.radio != kind.equals("radio") ? null : kind + " " + ch.id + " \"" + ch.name + "\"";
                what = kind + "|" + stream;
                break;
            }
            case "movie": {
                boolean series = "series".equals(r.param("type"));
                int id = stream.matches("\\d+") ? Integer.parseInt(stream) : -1;
                Movie mv = series ? null : data.movie(id);
                EpisodeRef e = series ? data.episode(id) : null;
                name = mv != null ? "movie " + id + " \"" + mv.name + "\""
                        : e != null ? String.format("episode %d \"%s\" S%02dE%02d \"%s\"", id, e.series.name,
                                e.season.number, e.episode.number, e.episode.title) : null;
                what = (series ? "series|" : "movie|") + stream;
                break;
            }
            case "archive": {
                Channel ch = stream.matches("\\d+") ? data.channel(Integer.parseInt(stream)) : null;
                String start = r.param("start", "");
                name = ch == null || !start.matches("\\d+") ? null : "archive " + ch.id + " \"" + ch.name + "\" from "
                        + epg.dateTime(Long.parseLong(start)) + " for " + r.param("duration", "?") + " s";
                what = "archive|" + stream + "|" + start;
                break;
            }
            case "ad": {
                Ad ad = data.ad(stream);
                name = ad == null ? null : "ad " + ad.id + " \"" + ad.title + "\"";
                what = "ad|" + stream;
                break;
            }
            default:
                return text(404, "no such media path\n");
        }
        if (name == null) {
            return text(404, "no such item\n");
        }
        if (!kind.equals("radio") && !(mac + "|" + what).equals(playTokens.get(r.param("play_token", "")))) {
            return text(403, "play_token missing or not for this item\n");
        }
        return PortalServer.mediaAnswer(what.replace('|', '/'), name + " (" + ext + ")", ext);
    }
}
