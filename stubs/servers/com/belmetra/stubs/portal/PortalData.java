// Stand-in IPTV portal for tests and tries: the catalogue and accounts, read with Gson from portal-data.json.
package com.belmetra.stubs.portal;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Everything the stand-in serves; JSON keys are the snake_case forms of the field names. */
final class PortalData {
    static final String RESOURCE = "portal-data.json";
    /** Where the data file sits in the project, for runs whose class path lacks the resource. */
    static final String SOURCE_PATH = "stubs/servers/com/belmetra/stubs/portal/" + RESOURCE;

    static final class Server {
        String timezone = "UTC";
        int pageSize = 14;
        int defaultEpgSlotMinutes = 30;
        List<String> epgTitles = new ArrayList<>();
    }

    static final class Account {
        String username;
        String password;
        /** yyyy-MM-dd, end of that day in the server's zone; past → status "Expired". */
        String expDate;
        String createdAt;
        boolean isTrial;
        int maxConnections = 1;
        String message = "";
    }

    static final class StbAccount {
        String mac;
        int id;
        String name = "";
        String login = "";
        String parentPassword = "0000";
        String expireDate;
        String locale = "en_GB.utf8";
        String tariffPlan = "";
    }

    static final class Category {
        String id;
        String name;
        boolean adult;
        List<String> epgTitles;
    }

    static final class Channel {
        int id;
        int number;
        String name;
        String categoryId;
        String epgId = "";
        String logo;
        int archiveDays;
        int epgSlotMinutes;
        boolean hd;
        List<String> epgTitles;
        transient boolean radio;
    }

    static final class Ad {
        String id;
        String title;
        int mustWatchSeconds;
        String containerExtension = "mp4";
    }

    static final class Movie {
        int id;
        String name;
        String originalName;
        String categoryId;
        int year;
        double ratingImdb;
        int durationMinutes;
        String description = "";
        String genre = "";
        String director = "";
        String cast = "";
        String added;
        String containerExtension = "mp4";
        String cover;
        String age = "";
        boolean hd;
        String prerollAdId;
    }

    static final class Episode {
        int number;
        String title;
        String plot = "";
        int durationMinutes;
        String added;
    }

    static final class Season {
        int number;
        String name;
        String airDate;
        String overview = "";
        List<Episode> episodes = new ArrayList<>();
    }

    static final class Series {
        int id;
        String name;
        String originalName;
        String categoryId;
        int year;
        double ratingImdb;
        String description = "";
        String genre = "";
        String director = "";
        String cast = "";
        String added;
        String cover;
        String containerExtension = "mkv";
        int episodeRunTime;
        List<Season> seasons = new ArrayList<>();
    }

    static final class WatchdogEvent {
        String id;
        /** "send_msg" or "reboot". */
        String event;
        String msg = "";
        /** MACs it is for; empty = every MAC. */
        List<String> macs = new ArrayList<>();
        boolean needConfirm = true;
        boolean rebootAfterOk;
        int autoHideTimeout;
    }

    /** An episode with its season and series; its id is series*1000 + season*100 + episode. */
    static final class EpisodeRef {
        final Series series;
        final Season season;
        final Episode episode;

        EpisodeRef(Series series, Season season, Episode episode) {
            this.series = series;
            this.season = season;
            this.episode = episode;
        }

        int id() {
            return episodeId(series.id, season.number, episode.number);
        }
    }

    Server server = new Server();
    List<Account> accounts = new ArrayList<>();
    List<StbAccount> stbAccounts = new ArrayList<>();
    List<Category> liveCategories = new ArrayList<>();
    List<Channel> channels = new ArrayList<>();
    List<Category> radioCategories = new ArrayList<>();
    List<Channel> radioStations = new ArrayList<>();
    List<Category> movieCategories = new ArrayList<>();
    List<Movie> movies = new ArrayList<>();
    List<Ad> ads = new ArrayList<>();
    List<Category> seriesCategories = new ArrayList<>();
    List<Series> series = new ArrayList<>();
    List<WatchdogEvent> watchdogEvents = new ArrayList<>();

    private transient ZoneId zone;
    private transient Map<String, Category> categoryById;
    private transient Map<Integer, Channel> channelById;
    private transient Map<Integer, Movie> movieById;
    private transient Map<Integer, Series> seriesById;
    private transient Map<Integer, EpisodeRef> episodeById;

    static int episodeId(int seriesId, int season, int episode) {
        return seriesId * 1000 + season * 100 + episode;
    }

    /** The data file from the given path, else the class path resource, else the project's copy. */
    static PortalData load(Path file) throws IOException {
        if (file != null) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return parse(r);
            }
        }
        InputStream in = PortalData.class.getResourceAsStream(RESOURCE);
        if (in == null && Files.isRegularFile(Paths.get(SOURCE_PATH))) {
            in = Files.newInputStream(Paths.get(SOURCE_PATH));
        }
        if (in == null) {
            throw new IOException(RESOURCE + " is neither on the class path nor at " + SOURCE_PATH);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return parse(r);
        }
    }

    static PortalData parse(Reader reader) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        PortalData d = gson.fromJson(reader, PortalData.class);
        d.index();
        return d;
    }

    private void index() {
        zone = ZoneId.of(server.timezone);
        categoryById = new HashMap<>();
        for (List<Category> list : List.of(liveCategories, radioCategories, movieCategories, seriesCategories)) {
            for (Category c : list) {
                if (categoryById.put(c.id, c) != null) {
                    throw new IllegalStateException("category id used twice: " + c.id);
                }
            }
        }
        channelById = new LinkedHashMap<>();
        radioStations.forEach(r -> r.radio = true);
        List<Channel> all = new ArrayList<>(channels);
        all.addAll(radioStations);
        for (Channel c : all) {
            if (channelById.put(c.id, c) != null) {
                throw new IllegalStateException("channel id used twice: " + c.id);
            }
            if (c.epgSlotMinutes == 0) {
                c.epgSlotMinutes = server.defaultEpgSlotMinutes;
            }
            int s = c.epgSlotMinutes;
            if (s <= 0 || 60 % s != 0) {
                throw new IllegalStateException("channel " + c.id + ": epg slot minutes must divide 60");
            }
            requireCategory(c.categoryId, "channel " + c.id);
        }
        movieById = new LinkedHashMap<>();
        for (Movie m : movies) {
            m.added = m.added == null ? "2024-01-01" : m.added;
            if (movieById.put(m.id, m) != null) {
                throw new IllegalStateException("movie id used twice: " + m.id);
            }
            requireCategory(m.categoryId, "movie " + m.id);
            if (m.prerollAdId != null && ad(m.prerollAdId) == null) {
                throw new IllegalStateException("movie " + m.id + ": unknown ad " + m.prerollAdId);
            }
        }
        seriesById = new LinkedHashMap<>();
        episodeById = new LinkedHashMap<>();
        for (Series s : series) {
            s.added = s.added == null ? "2024-01-01" : s.added;
            if (seriesById.put(s.id, s) != null || movieById.containsKey(s.id)) {
                throw new IllegalStateException("series id used twice: " + s.id);
            }
            requireCategory(s.categoryId, "series " + s.id);
            for (Season season : s.seasons) {
                if (season.number < 1 || season.number > 9) {
                    throw new IllegalStateException("series " + s.id + ": seasons are numbered 1..9");
                }
                for (Episode e : season.episodes) {
                    if (e.number < 1 || e.number > 99) {
                        throw new IllegalStateException("series " + s.id + ": episodes are numbered 1..99");
                    }
                    EpisodeRef ref = new EpisodeRef(s, season, e);
                    if (episodeById.put(ref.id(), ref) != null) {
                        throw new IllegalStateException("episode id used twice: " + ref.id());
                    }
                }
            }
        }
        Set<String> macs = new HashSet<>();
        for (StbAccount a : stbAccounts) {
            if (!macs.add(normalizeMac(a.mac))) {
                throw new IllegalStateException("MAC listed twice: " + a.mac);
            }
        }
    }

    private void requireCategory(String id, String who) {
        if (!categoryById.containsKey(id)) {
            throw new IllegalStateException(who + ": unknown category " + id);
        }
    }

    ZoneId zone() {
        return zone;
    }

    Category category(String id) {
        return id == null ? null : categoryById.get(id);
    }

    Channel channel(int id) {
        return channelById.get(id);
    }

    Movie movie(int id) {
        return movieById.get(id);
    }

    Series seriesById(int id) {
        return seriesById.get(id);
    }

    EpisodeRef episode(int id) {
        return episodeById.get(id);
    }

    Ad ad(String id) {
        for (Ad a : ads) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    boolean isAdult(Channel c) {
        Category cat = category(c.categoryId);
        return cat != null && cat.adult;
    }

    /** The account with exactly this username and password, or null. */
    Account account(String username, String password) {
        if (username == null || password == null) {
            return null;
        }
        for (Account a : accounts) {
            if (a.username.equals(username) && a.password.equals(password)) {
                return a;
            }
        }
        return null;
    }

    /** Epoch seconds of the end of that yyyy-MM-dd day in the server's zone. */
    long endOfDay(String date) {
        return LocalDate.parse(date).plusDays(1).atStartOfDay(zone).toEpochSecond() - 1;
    }

    long startOfDay(String date) {
        return LocalDate.parse(date).atStartOfDay(zone).toEpochSecond();
    }

    boolean expired(Account a, long now) {
        return a.expDate != null && endOfDay(a.expDate) < now;
    }

    StbAccount stb(String mac) {
        String m = normalizeMac(mac);
        if (m == null) {
            return null;
        }
        for (StbAccount a : stbAccounts) {
            if (normalizeMac(a.mac).equals(m)) {
                return a;
            }
        }
        return null;
    }

    /** Upper case with colons, or null when it is no MAC address. */
    static String normalizeMac(String mac) {
        if (mac == null) {
            return null;
        }
        String m = mac.trim().toUpperCase(Locale.ROOT).replace('-', ':');
        return m.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}") ? m : null;
    }
}
