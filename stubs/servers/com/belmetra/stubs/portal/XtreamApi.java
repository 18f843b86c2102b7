// Stand-in IPTV portal for tests and tries: the Xtream-style player API and its media paths.
package com.belmetra.stubs.portal;

import com.belmetra.stubs.portal.Epg.Programme;
import com.belmetra.stubs.portal.Http.Request;
import com.belmetra.stubs.portal.Http.Response;
import com.belmetra.stubs.portal.PortalData.Account;
import com.belmetra.stubs.portal.PortalData.Category;
import com.belmetra.stubs.portal.PortalData.Channel;
import com.belmetra.stubs.portal.PortalData.Episode;
import com.belmetra.stubs.portal.PortalData.EpisodeRef;
import com.belmetra.stubs.portal.PortalData.Movie;
import com.belmetra.stubs.portal.PortalData.Season;
import com.belmetra.stubs.portal.PortalData.Series;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.belmetra.stubs.portal.Http.b64;
import static com.belmetra.stubs.portal.Http.json;
import static com.belmetra.stubs.portal.Http.obj;
import static com.belmetra.stubs.portal.Http.text;

/** GET /player_api.php?username=&password=[&action=], /live|movie|series/u/p/id.ext, /timeshift/... */
final class XtreamApi {
    private static final DateTimeFormatter TIMESHIFT_START = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");

    private final PortalServer server;
    private final PortalData data;
    private final Epg epg;

    XtreamApi(PortalServer server) {
        this.server = server;
        this.data = server.data;
        this.epg = server.epg;
    }

    Response playerApi(Request r) {
        Account a = data.account(r.param("username"), r.param("password"));
        if (a == null) {
            return json(obj("user_info", obj("auth", 0)));
        }
        long now = server.now();
        String action = r.param("action", "");
        if (action.isEmpty()) {
            return json(obj("user_info", userInfo(a, now), "server_info", serverInfo(r, now)));
        }
        if (data.expired(a, now)) {
            return json(403, obj("user_info", obj("auth", 1, "status", "Expired")));
        }
        switch (action) {
            case "get_live_categories":
                List<Category> live = new ArrayList<>(data.liveCategories);
                live.addAll(data.radioCategories);
                return json(categories(live));
            case "get_vod_categories":
                return json(categories(data.movieCategories));
            case "get_series_categories":
                return json(categories(data.seriesCategories));
            case "get_live_streams":
                return json(liveStreams(r, r.param("category_id", "")));
            case "get_vod_streams":
                return json(vodStreams(r, r.param("category_id", "")));
            case "get_series":
                return json(seriesList(r, r.param("category_id", "")));
            case "get_vod_info":
                return vodInfo(r);
            case "get_series_info":
                return seriesInfo(r);
            case "get_short_epg":
                return shortEpg(r, now);
            case "get_simple_data_table":
                return simpleDataTable(r, now);
            default:
                return json(400, obj("error", "unknown action " + action));
        }
    }

    private Map<String, Object> userInfo(Account a, long now) {
        // The active_cons field is always "0" in this stub, whereas a real Xtream-style panel
        // reports how many connections the account currently has open.
        return obj("username", a.username, "password", a.password, "message", a.message, "auth", 1,
                "status", data.expired(a, now) ? "Expired" : "Active",
                "exp_date", a.expDate == null ? null : String.valueOf(data.endOfDay(a.expDate)),
                "is_trial", a.isTrial ? "1" : "0", "active_cons", "0",
                "created_at", a.createdAt == null ? null : String.valueOf(data.startOfDay(a.createdAt)),
                "max_connections", String.valueOf(a.maxConnections),
                "allowed_output_formats", List.of("m3u8", "ts"));
    }

    private Map<String, Object> serverInfo(Request r, long now) {
        // Both https_port and rtmp_port are always empty strings and server_protocol is always
        // http, whereas a real Xtream-style panel reports its configured port numbers here.
        return obj("url", r.host(), "port", String.valueOf(r.port), "https_port", "", "server_protocol", "http",
                "rtmp_port", "", "timezone", data.server.timezone, "timestamp_now", now,
                "time_now", epg.dateTime(now), "process", true);
    }

    private static List<Object> categories(List<Category> list) {
        List<Object> out = new ArrayList<>();
        for (Category c : list) {
            out.add(obj("category_id", c.id, "category_name", c.name, "parent_id", 0));
        }
        return out;
    }

    private String image(Request r, String name) {
        return name == null || name.isEmpty() ? "" : r.baseUrl() + "/images/" + name;
    }

    private List<Object> liveStreams(Request r, String categoryId) {
        List<Channel> all = new ArrayList<>(data.channels);
        all.addAll(data.radioStations);
        List<Object> out = new ArrayList<>();
        for (Channel c : all) {
            if (!categoryId.isEmpty() && !categoryId.equals(c.categoryId)) {
                continue;
            }
            // Every channel and radio station gets the same fixed added time here, whereas a real
            // Xtream-style panel reports when each stream was added.
            out.add(obj("num", c.number, "name", c.name, "stream_type", c.radio ? "radio_streams" : "live",
                    "stream_id", c.id, "stream_icon", image(r, c.logo), "epg_channel_id", c.radio ? null : c.epgId,
                    "added", String.valueOf(data.startOfDay("2024-01-01")), "category_id", c.categoryId,
                    "custom_sid", "", "tv_archive", c.archiveDays > 0 ? 1 : 0, "direct_source", "",
                    "tv_archive_duration", c.archiveDays, "is_adult", data.isAdult(c) ? 1 : 0));
        }
        return out;
    }

    private List<Object> vodStreams(Request r, String categoryId) {
        List<Object> out = new ArrayList<>();
        int num = 0;
        for (Movie m : data.movies) {
            if (!categoryId.isEmpty() && !categoryId.equals(m.categoryId)) {
                continue;
            }
            Category cat = data.category(m.categoryId);
            out.add(obj("num", ++num, "name", m.name, "stream_type", "movie", "stream_id", m.id,
                    "stream_icon", image(r, m.cover), "rating", String.valueOf(m.ratingImdb),
                    "rating_5based", Math.round(m.ratingImdb * 5.0) / 10.0,
                    "added", String.valueOf(data.startOfDay(m.added)), "category_id", m.categoryId,
                    "container_extension", m.containerExtension, "custom_sid", "", "direct_source", "",
                    "is_adult", cat.adult ? 1 : 0));
        }
        return out;
    }

    private List<Object> seriesList(Request r, String categoryId) {
        List<Object> out = new ArrayList<>();
        int num = 0;
        for (Series s : data.series) {
            if (!categoryId.isEmpty() && !categoryId.equals(s.categoryId)) {
                continue;
            }
            out.add(seriesInfoFields(r, s, ++num));
        }
        return out;
    }

    private Map<String, Object> seriesInfoFields(Request r, Series s, int num) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (num > 0) {
            m.put("num", num);
        }
        m.putAll(obj("name", s.name, "series_id", s.id, "cover", image(r, s.cover), "plot", s.description,
                "cast", s.cast, "director", s.director, "genre", s.genre, "releaseDate", s.year + "-01-01",
                "last_modified", String.valueOf(data.startOfDay(s.added)), "rating", String.valueOf(s.ratingImdb),
                "rating_5based", Math.round(s.ratingImdb * 5.0) / 10.0,
                "backdrop_path", List.of(image(r, s.cover)), "youtube_trailer", "",
                "episode_run_time", String.valueOf(s.episodeRunTime), "category_id", s.categoryId));
        return m;
    }

    private Response vodInfo(Request r) {
        Movie m = data.movie(r.intParam("vod_id", -1));
        if (m == null) {
            return json(404, obj("error", "unknown vod_id"));
        }
        int secs = m.durationMinutes * 60;
        Map<String, Object> info = obj("name", m.name, "o_name", m.originalName, "movie_image", image(r, m.cover),
                "cover_big", image(r, m.cover), "backdrop_path", List.of(image(r, m.cover)), "plot", m.description,
                "description", m.description, "cast", m.cast, "actors", m.cast, "director", m.director,
                "genre", m.genre, "releasedate", m.year + "-01-01", "year", String.valueOf(m.year),
                "duration_secs", secs, "duration", String.format("%02d:%02d:00", secs / 3600, secs / 60 % 60),
                "rating", String.valueOf(m.ratingImdb), "age", m.age, "tmdb_id", "", "youtube_trailer", "");
        Map<String, Object> movieData = obj("stream_id", m.id, "name", m.name,
                "added", String.valueOf(data.startOfDay(m.added)), "category_id", m.categoryId,
                "container_extension", m.containerExtension, "custom_sid", "", "direct_source", "");
        return json(obj("info", info, "movie_data", movieData));
    }

    private Response seriesInfo(Request r) {
        Series s = data.seriesById(r.intParam("series_id", -1));
        if (s == null) {
            return json(404, obj("error", "unknown series_id"));
        }
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Season season : s.seasons) {
            seasons.add(obj("air_date", season.airDate, "episode_count", season.episodes.size(),
                    "id", s.id * 10 + season.number, "name", season.name, "overview", season.overview,
                    "season_number", season.number, "cover", image(r, s.cover), "cover_big", image(r, s.cover)));
            List<Object> list = new ArrayList<>();
            for (Episode e : season.episodes) {
                int secs = e.durationMinutes * 60;
                list.add(obj("id", String.valueOf(PortalData.episodeId(s.id, season.number, e.number)),
                        "episode_num", e.number,
                        "title", String.format("%s - S%02dE%02d - %s", s.name, season.number, e.number, e.title),
                        "container_extension", s.containerExtension,
                        "info", obj("duration_secs", secs,
                                "duration", String.format("%02d:%02d:00", secs / 3600, secs / 60 % 60),
                                "plot", e.plot, "movie_image", image(r, s.cover), "rating", String.valueOf(s.ratingImdb),
                                "name", e.title, "season", season.number),
                        "custom_sid", "", "added", String.valueOf(data.startOfDay(e.added != null ? e.added : s.added)),
                        "season", season.number, "direct_source", ""));
            }
            episodes.put(String.valueOf(season.number), list);
        }
        return json(obj("seasons", seasons, "info", seriesInfoFields(r, s, 0), "episodes", episodes));
    }

    private Map<String, Object> listing(Programme p, long now, boolean withFlags) {
        Map<String, Object> m = obj("id", String.valueOf(p.id()), "epg_id", String.valueOf(p.channel.id),
                "title", b64(p.title), "lang", "en", "start", epg.dateTime(p.start), "end", epg.dateTime(p.stop),
                "description", b64(p.description), "channel_id", p.channel.epgId,
                "start_timestamp", String.valueOf(p.start), "stop_timestamp", String.valueOf(p.stop));
        if (withFlags) {
            m.put("now_playing", p.start <= now && now < p.stop ? 1 : 0);
            m.put("has_archive", epg.hasArchive(p, now) ? 1 : 0);
        }
        return m;
    }

    private Response shortEpg(Request r, long now) {
        Channel ch = data.channel(r.intParam("stream_id", -1));
        if (ch == null) {
            return json(404, obj("error", "unknown stream_id"));
        }
        List<Object> out = new ArrayList<>();
        for (Programme p : epg.from(ch, now, Math.max(1, r.intParam("limit", 4)))) {
            out.add(listing(p, now, false));
        }
        return json(obj("epg_listings", out));
    }

    /** Catch-up days back (at least yesterday) to the end of tomorrow, in the server's zone. */
    private Response simpleDataTable(Request r, long now) {
        Channel ch = data.channel(r.intParam("stream_id", -1));
        if (ch == null) {
            return json(404, obj("error", "unknown stream_id"));
        }
        LocalDate today = epg.date(now);
        long from = epg.startOf(today.minusDays(Math.max(1, ch.archiveDays)));
        long to = epg.startOf(today.plusDays(2));
        List<Object> out = new ArrayList<>();
        for (Programme p : epg.between(ch, from, to)) {
            out.add(listing(p, now, true));
        }
        return json(obj("epg_listings", out));
    }

    /** /live|movie|series/{u}/{p}/{id}.{ext} and /timeshift/{u}/{p}/{minutes}/{start}/{id}.ts */
    Response media(Request r) {
        String[] seg = r.segments();
        String kind = seg[0];
        boolean timeshift = kind.equals("timeshift");
        if (seg.length != (timeshift ? 6 : 4)) {
            return text(404, "no such media path\n");
        }
        String file = seg[seg.length - 1];
        int dot = file.lastIndexOf('.');
        String ext = dot < 0 ? "ts" : file.substring(dot + 1);
        int id;
        try {
            id = Integer.parseInt(dot < 0 ? file : file.substring(0, dot));
        } catch (NumberFormatException e) {
            return text(404, "no such item\n");
        }
        return timeshift ? timeshift(seg[1], seg[2], id, seg[4], seg[3])
                : play(seg[1], seg[2], kind, id, ext);
    }

    /** /timeshift.php?username=&password=&stream=&start=&duration= */
    Response timeshiftPhp(Request r) {
        return timeshift(r.param("username"), r.param("password"), r.intParam("stream", -1),
                r.param("start", ""), r.param("duration", "0"));
    }

    private Response refuse(Account a, long now) {
        if (a == null) {
            return text(401, "wrong username or password\n");
        }
        return data.expired(a, now) ? text(403, "account expired\n") : null;
    }

    private Response play(String user, String pass, String kind, int id, String ext) {
        long now = server.now();
        Response no = refuse(data.account(user, pass), now);
        if (no != null) {
            return no;
        }
        String name;
        switch (kind) {
            case "live":
                Channel ch = data.channel(id);
                name = ch == null ? null : (ch.radio ? "radio " : "live ") + id + " \"" + ch.name + "\"";
                break;
            case "movie":
                Movie m = data.movie(id);
                name = m == null ? null : "movie " + id + " \"" + m.name + "\"";
                break;
            case "series":
                EpisodeRef e = data.episode(id);
                name = e == null ? null : String.format("episode %d \"%s\" S%02dE%02d \"%s\"", id, e.series.name,
                        e.season.number, e.episode.number, e.episode.title);
                break;
            default:
                name = null;
        }
        if (name == null) {
            return text(404, "no such " + kind + " item " + id + "\n");
        }
        return PortalServer.mediaAnswer(kind + "/" + id, name + " (" + ext + ")", ext);
    }

    private Response timeshift(String user, String pass, int id, String start, String minutes) {
        long now = server.now();
        Response no = refuse(data.account(user, pass), now);
        if (no != null) {
            return no;
        }
        Channel ch = data.channel(id);
        if (ch == null || ch.radio) {
            return text(404, "no such channel " + id + "\n");
        }
        long from;
        try {
            from = start.matches("\\d+") ? Long.parseLong(start)
                    : LocalDateTime.parse(start, TIMESHIFT_START).atZone(data.zone()).toEpochSecond();
        } catch (DateTimeParseException e) {
            return text(400, "start is yyyy-MM-dd:HH-mm or epoch seconds\n");
        }
        if (!epg.inArchive(ch, from, now)) {
            return text(404, "channel " + id + " has no catch-up at " + start + "\n");
        }
        return PortalServer.mediaAnswer("timeshift/" + id + "/" + from,
                "timeshift " + id + " \"" + ch.name + "\" from " + epg.dateTime(from) + " for " + minutes + " min",
                "ts");
    }
}
