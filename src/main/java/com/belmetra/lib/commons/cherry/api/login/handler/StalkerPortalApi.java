/*
 * Every request goes through StalkerClient.call with a module, an action and parameters, and the
 * answer is unwrapped with StalkerJson. List calls walk the portal's pages with isPage and
 * isLastPage until a page is empty, clamped or last, and every create_link answer becomes a
 * MediaURL through toMediaUrl. Guide items get Long ids: numeric portal ids are used as they are,
 * and other ids are given negative local ids kept in two maps, so getCatchupUrl can send the
 * portal's own id back. Whether a series module exists is set at login through setSeriesModule or
 * learnt on the first series list call, and later list calls choose their module from it.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Ad;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.cherry.api.repository.PortalApi;
import com.belmetra.lib.commons.cherry.api.watchdog.StalkerEventSource;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogEvent;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The portal side of a Stalker session: guide, catch-up, VOD pages, seasons, episodes and play
 * links, and the watchdog events. Made by StalkerLoginDataHandler once the portal has accepted the
 * MAC. Portal pages are 1-based; the 0-based pages of PortalApi are sent as page + 1.
 */
public class StalkerPortalApi implements PortalApi, StalkerEventSource {
    /**
     * At most this many pages are read for one list, against portals that never report an end.
     */
    private static final int MAX_PAGES = 1000;

    private final StalkerClient client;
    /**
     * Milliseconds between watchdog polls, returned by getPollPeriod.
     */
    private final long pollPeriod;
    /**
     * Whether the portal has a separate series module; null until asked.
     */
    private volatile Boolean seriesModule;
    /**
     * Portal programme ids that are not numbers, by the local id given to them, and back.
     */
    private final Map<Long, String> programmeIds = new ConcurrentHashMap<>();
    /**
     * Reverse of programmeIds, so the same portal id always gets the same local id.
     */
    private final Map<String, Long> localProgrammeIds = new ConcurrentHashMap<>();
    /**
     * Counts down from -1, so local ids are always negative; portalProgrammeId uses the sign to
     * tell them from numeric portal ids.
     */
    private final AtomicLong nextLocalProgrammeId = new AtomicLong(-1L);

    /**
     * @param pollPeriod ms between two watchdog polls (the profile's watchdog_timeout)
     */
    public StalkerPortalApi(StalkerClient client, long pollPeriod) {
        this.client = client;
        // A zero or negative period falls back to 120 000 ms, which is two minutes.
        this.pollPeriod = pollPeriod > 0 ? pollPeriod : 120_000L;
    }

    public StalkerClient getClient() {
        return client;
    }

    /**
     * Remembers whether series/get_categories answered at login.
     */
    void setSeriesModule(boolean present) {
        seriesModule = present;
    }

    // ---- Live --------------------------------------------------------------------------------

    /**
     * The play address of a live channel: its url when that is already an address, otherwise the
     * link itv/create_link gives for the channel's command.
     */
    public MediaURL getChannelUrl(TvChannel channel) throws ApiError {
        // A missing url is treated as empty, so it goes to create_link as an empty cmd instead of
        // failing here.
        String url = channel.url != null ? channel.url.trim() : "";
        MediaURL media;
        if (url.matches("(?i)^https?://.*")) {
            media = new MediaURL();
            media.cmd = url;
        } else {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("cmd", url);
            params.put("forced_storage", "undefined");
            params.put("disable_ad", "0");
            JsonObject js = StalkerJson.object(client.call("itv", "create_link", params));
            media = toMediaUrl(js, channel.name);
        }
        // Set on both branches, so the channel's name replaces whatever toMediaUrl left.
        media.name = channel.name;
        return media;
    }

    // ---- Guide and catch-up ------------------------------------------------------------------

    @Override
    public List<TvEpg> getShortEpg(TvChannel channel, int limit) throws ApiError {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("ch_id", String.valueOf(channel.id));
        // The portal is asked for at least one item, even when limit is 0 or negative.
        params.put("size", String.valueOf(Math.max(1, limit)));
        JsonElement js = client.call("itv", "get_short_epg", params);
        List<TvEpg> out = new ArrayList<>();
        // The answer is either a bare array or an object whose "data" field holds the array; the
        // second form is tried only when the first gives nothing.
        List<JsonObject> items = StalkerJson.objects(js);
        if (items.isEmpty()) {
            items = StalkerJson.objects(StalkerJson.object(js), "data");
        }
        for (JsonObject item : items) {
            out.add(toEpg(item, channel));
            // The check comes after the add, so one item is still kept when limit is 0 and the
            // portal sent any.
            if (out.size() >= limit) {
                break;
            }
        }
        return out;
    }

    @Override
    public List<TvEpgWeek> getEpgWeekList() throws ApiError {
        List<TvEpgWeek> out = new ArrayList<>();
        for (JsonObject item : StalkerJson.objects(client.call("epg", "get_week", null))) {
            TvEpgWeek week = new TvEpgWeek();
            week.apiIdentity = StalkerJson.str(item, "f_mysql");
            week.name = StalkerJson.str(item, "f_human");
            week.today = StalkerJson.flag(item, "today");
            // Days without an f_mysql value are dropped, because that value is what getEpgList
            // later sends as "date".
            if (!week.apiIdentity.isEmpty()) {
                out.add(week);
            }
        }
        return out;
    }

    @Override
    public List<TvEpg> getEpgList(TvChannel channel, String weekApiIdentity, int pageIndex) throws ApiError {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("ch_id", String.valueOf(channel.id));
        params.put("date", weekApiIdentity != null ? weekApiIdentity : "");
        List<TvEpg> out = new ArrayList<>();
        // page 0 is the whole day, as the portal's pages together give it
        for (int p = 1; pageIndex == 0 && p <= MAX_PAGES; p++) {
            params.put("p", String.valueOf(p));
            JsonObject js = StalkerJson.object(client.call("epg", "get_simple_data_table", params));
            // A null answer or a page other than p counts as empty, which ends the loop instead of
            // reading a clamped page twice.
            List<JsonObject> items = js != null && isPage(js, p) ? StalkerJson.objects(js, "data") : new ArrayList<>();
            for (JsonObject item : items) {
                out.add(toEpg(item, channel));
            }
            // For example, with total_items 25 and max_page_items 10, page 3 gives 3 × 10 = 30 ≥
            // 25, so the loop stops after three calls.
            if (items.isEmpty() || isLastPage(js, p)) {
                break;
            }
        }
        return out;
    }

    @Override
    public MediaURL getCatchupUrl(TvChannel channel, TvEpg epg) throws ApiError {
        // Local negative ids are mapped back to the portal's text id; an id this instance never
        // handed out gives null and so the error below.
        String programme = epg != null && epg.id != null ? portalProgrammeId(epg.id) : null;
        if (programme == null) {
            throw new ApiError("This programme has no recording.");
        }
        Map<String, String> params = new LinkedHashMap<>();
        // The programme id goes into a command of the form "auto /media/<id>.mpg".
        params.put("cmd", "auto /media/" + programme + ".mpg");
        params.put("series", "");
        params.put("forced_storage", "undefined");
        params.put("disable_ad", "0");
        JsonObject js = StalkerJson.object(client.call("tv_archive", "create_link", params));
        // The title is used when present, then the channel name, then an empty string.
        String name = epg.title != null ? epg.title : channel != null ? channel.name : "";
        MediaURL media = toMediaUrl(js, name);
        media.name = name;
        return media;
    }

    private TvEpg toEpg(JsonObject item, TvChannel channel) {
        TvEpg epg = new TvEpg();
        epg.id = localProgrammeId(StalkerJson.str(item, "id"));
        epg.channelId = channel.id;
        epg.title = StalkerJson.str(item, "name");
        epg.description = StalkerJson.str(item, "descr");
        // The portal sends seconds; a missing timestamp gives 0 ms.
        epg.startTime = StalkerJson.number(item, "start_timestamp", 0L) * 1000L;
        epg.stopTime = StalkerJson.number(item, "stop_timestamp", 0L) * 1000L;
        // When the stop time is missing or not after the start, the duration is used: start 1000 s
        // and duration 1800 s give a stop of 2 800 000 ms.
        if (epg.stopTime <= epg.startTime) {
            epg.stopTime = epg.startTime + StalkerJson.number(item, "duration", 0L) * 1000L;
        }
        return epg;
    }

    private Long localProgrammeId(String portalId) {
        // An empty portal id leaves the programme without an id, so getCatchupUrl refuses it.
        if (portalId.isEmpty()) {
            return null;
        }
        if (StalkerJson.isId(portalId)) {
            return Long.parseLong(portalId);
        }
        // The reverse entry is written inside the mapping function, so both maps hold the pair
        // before the id is returned to any caller.
        return localProgrammeIds.computeIfAbsent(portalId, key -> {
            long id = nextLocalProgrammeId.getAndDecrement();
            programmeIds.put(id, key);
            return id;
        });
    }

    private String portalProgrammeId(Long localId) {
        // The caller passes a non-null id; non-negative ids are numeric portal ids used as they
        // are.
        if (localId >= 0) {
            return String.valueOf(localId);
        }
        return programmeIds.get(localId);
    }

    // ---- VOD ---------------------------------------------------------------------------------

    @Override
    public List<Vod> getVodPage(VodType type, String category, String keyword, String genre, String year,
                                String letter, VodSortedType sortedType, boolean showAdult, int page)
            throws ApiError {
        Map<String, String> params = new LinkedHashMap<>();
        // A null or empty category asks for every category through ALL's identity.
        params.put("category", category == null || category.isEmpty() ? SpecialVodCategoryId.ALL.getIdentity()
                : category);
        putIfSet(params, "search", keyword);
        putIfSet(params, "genre", genre);
        putIfSet(params, "years", year);
        putIfSet(params, "abc", letter);
        params.put("sortby", sortKey(sortedType));
        // PortalApi pages start at 0, the portal's at 1.
        params.put("p", String.valueOf(page + 1));
        JsonObject js = listCall(type, params);
        List<Vod> out = new ArrayList<>();
        // When the portal answers another page than the one asked for, the result is empty, which
        // lets callers stop paging.
        if (js == null || !isPage(js, page + 1)) {
            return out;
        }
        for (JsonObject item : StalkerJson.objects(js, "data")) {
            Vod vod = toVod(item, type);
            // Adult items are filtered here after the fetch, so a page can hold fewer items than
            // the portal sent.
            if (vod != null && (showAdult || !vod.isAdult)) {
                out.add(vod);
            }
        }
        return out;
    }

    @Override
    public void downloadVod(VodType type, VodCategory category, Consumer<List<Vod>> sink) throws ApiError {
        Map<String, String> params = new LinkedHashMap<>();
        // With no category the whole catalogue is listed through ALL's identity.
        params.put("category", category != null ? String.valueOf(category.id) : SpecialVodCategoryId.ALL.getIdentity());
        params.put("sortby", "added");
        for (int p = 1; p <= MAX_PAGES; p++) {
            params.put("p", String.valueOf(p));
            JsonObject js = listCall(type, params);
            List<JsonObject> items = js != null && isPage(js, p) ? StalkerJson.objects(js, "data") : new ArrayList<>();
            if (items.isEmpty()) {
                return;
            }
            List<Vod> batch = new ArrayList<>();
            for (JsonObject item : items) {
                Vod vod = toVod(item, type);
                // Items whose is_series flag gives another type than the one asked for are left
                // out of the batch.
                if (vod != null && vod.vodType == type) {
                    batch.add(vod);
                }
            }
            // The sink gets one batch per portal page, and never an empty one.
            if (!batch.isEmpty()) {
                sink.accept(batch);
            }
            if (isLastPage(js, p)) {
                return;
            }
        }
    }

    @Override
    public Vod getVodDetail(Vod vod) throws ApiError {
        // The list answers already carry every detail the portal has.
        return vod;
    }

    @Override
    public List<VodSeason> getSeasons(Vod vod) throws ApiError {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("movie_id", String.valueOf(vod.id));
        // With season_id and episode_id both 0, each answered item is read as a season.
        params.put("season_id", "0");
        params.put("episode_id", "0");
        List<VodSeason> out = new ArrayList<>();
        for (JsonObject item : allPages(seriesListModule(vod), "get_ordered_list", params)) {
            VodSeason season = new VodSeason();
            season.apiId = StalkerJson.str(item, "id");
            season.vodId = vod.id;
            season.name = StalkerJson.str(item, "name");
            season.icon = image(item);
            // Without season_number, the season takes its position in the list, counted from 1.
            season.number = StalkerJson.integer(item, "season_number", out.size() + 1);
            out.add(season);
        }
        return out;
    }

    @Override
    public List<VodEpisode> getEpisodes(Vod vod, VodSeason season) throws ApiError {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("movie_id", String.valueOf(vod.id));
        // The season's apiId is sent when known, otherwise its number.
        params.put("season_id", season.apiId != null ? season.apiId : String.valueOf(season.number));
        params.put("episode_id", "0");
        List<VodEpisode> out = new ArrayList<>();
        for (JsonObject item : allPages(seriesListModule(vod), "get_ordered_list", params)) {
            VodEpisode episode = new VodEpisode();
            episode.apiId = StalkerJson.str(item, "id");
            episode.name = StalkerJson.str(item, "name");
            // Without series_number, the episode takes its position in the list, counted from 1.
            episode.number = StalkerJson.integer(item, "series_number", out.size() + 1);
            episode.cmd = StalkerJson.str(item, "cmd");
            out.add(episode);
        }
        return out;
    }

    /**
     * The module that lists a series' seasons and episodes: the series module when the portal has one.
     */
    private String seriesListModule(Vod vod) {
        // Only a series module known to exist is used; when it is unknown or absent, seasons and
        // episodes come from the vod module.
        return vod.vodType == VodType.Series && Boolean.TRUE.equals(seriesModule) ? "series" : "vod";
    }

    @Override
    public MediaURL getMovieUrl(Vod vod) throws ApiError {
        return vodLink(vod.cmd, null, vod.name);
    }

    @Override
    public MediaURL getEpisodeUrl(Vod vod, VodSeason season, VodEpisode episode) throws ApiError {
        // An episode with its own command plays that; otherwise the series' command is sent with
        // the episode number as "series".
        boolean own = episode.cmd != null && !episode.cmd.isEmpty();
        return vodLink(own ? episode.cmd : vod.cmd, String.valueOf(episode.number),
                episode.name != null ? episode.name : vod.name);
    }

    private MediaURL vodLink(String cmd, String series, String name) throws ApiError {
        if (cmd == null || cmd.isEmpty()) {
            throw new ApiError("The portal gave no play command for " + name + ".");
        }
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cmd", cmd);
        params.put("series", series != null ? series : "");
        params.put("forced_storage", "undefined");
        params.put("disable_ad", "0");
        params.put("download", "0");
        JsonObject js = StalkerJson.object(client.call("vod", "create_link", params));
        MediaURL media = toMediaUrl(js, name);
        media.name = name;
        JsonObject ad = StalkerJson.object(js, "ad");
        // An ad is attached only when the answer holds an ad object with a non-empty command.
        String adCmd = StalkerClient.commandUrl(StalkerJson.str(ad, "cmd"));
        if (ad != null && !adCmd.isEmpty()) {
            media.ad = new Ad();
            media.ad.cmd = adCmd;
            // must_watch is stored as text and clamped to zero or more.
            media.ad.mustWatch = String.valueOf(Math.max(0, StalkerJson.integer(ad, "must_watch", 0)));
        }
        return media;
    }

    /**
     * vod or series get_ordered_list: series pages come from the series module when the portal has
     * one, otherwise (or when it refuses) from the VOD module.
     */
    private JsonObject listCall(VodType type, Map<String, String> params) throws ApiError {
        // The series module is tried for series lists unless it is already known to be absent.
        if (type == VodType.Series && !Boolean.FALSE.equals(seriesModule)) {
            try {
                return StalkerJson.object(client.call("series", "get_ordered_list", params));
            } catch (ApiError e) {
                // A module known to exist passes its errors on; while unknown, the first failure
                // marks it absent and this and every later series list call use the vod module.
                if (Boolean.TRUE.equals(seriesModule)) {
                    throw e;
                }
                seriesModule = false;
            }
        }
        return StalkerJson.object(client.call("vod", "get_ordered_list", params));
    }

    /**
     * A VOD list item; null when it has no usable id.
     */
    private Vod toVod(JsonObject item, VodType requested) {
        String id = StalkerJson.str(item, "id");
        if (!StalkerJson.isId(id)) {
            return null;
        }
        Vod vod = new Vod();
        vod.id = Long.parseLong(id);
        // The item's own is_series flag wins when present; otherwise the item takes the requested
        // type.
        boolean series = item.has("is_series") ? StalkerJson.flag(item, "is_series") : requested == VodType.Series;
        vod.vodType = series ? VodType.Series : VodType.Movie;
        vod.categoryId = StalkerJson.number(item, "category_id", 0L);
        vod.name = StalkerJson.str(item, "name");
        vod.description = StalkerJson.str(item, "description");
        vod.image = image(item);
        // List items have one picture, so it also serves as the backdrop.
        vod.backdrop = vod.image;
        vod.cmd = StalkerJson.str(item, "cmd");
        vod.rating = StalkerJson.str(item, "rating_imdb");
        vod.time = StalkerJson.str(item, "time");
        vod.year = StalkerJson.str(item, "year");
        vod.age = StalkerJson.str(item, "age");
        vod.add = StalkerJson.str(item, "added");
        vod.genresText = StalkerJson.str(item, "genres_str");
        vod.isAdult = StalkerJson.flag(item, "censored");
        vod.seasonCount = StalkerJson.integer(item, "seasons_count", 0);
        return vod;
    }

    private String image(JsonObject item) {
        // screenshot_uri is preferred and pic is the fallback; either is made absolute by the
        // client.
        String image = StalkerJson.str(item, "screenshot_uri");
        if (image.isEmpty()) {
            image = StalkerJson.str(item, "pic");
        }
        return client.absoluteUrl(image);
    }

    private static String sortKey(VodSortedType sortedType) {
        // AddTime is the only order the app asks for; it is also the portal's default.
        return "added";
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null && !value.isEmpty()) {
            params.put(key, value);
        }
    }

    // ---- Watchdog ----------------------------------------------------------------------------

    @Override
    public WatchdogEvent pollEvent() throws ApiError {
        Map<String, String> params = new LinkedHashMap<>();
        // Constant values sent with every poll.
        params.put("init", "0");
        params.put("cur_play_type", "0");
        params.put("event_active_id", "0");
        JsonObject js = StalkerJson.object(client.call("watchdog", "get_events", params));
        JsonObject data = StalkerJson.object(js, "data");
        // No event when the answer has no data, reports zero messages or has no event id.
        if (data == null || StalkerJson.integer(data, "msgs", 0) <= 0 || StalkerJson.str(data, "id").isEmpty()) {
            return null;
        }
        WatchdogEvent event = new WatchdogEvent();
        event.id = StalkerJson.str(data, "id");
        event.msg = StalkerJson.str(data, "msg");
        event.needConfirm = StalkerJson.flag(data, "need_confirm");
        switch (StalkerJson.str(data, "event")) {
            case "send_msg":
                // A message that asks for a reboot after confirmation is reported as a Reboot
                // event.
                event.type = StalkerJson.flag(data, "reboot_after_ok") ? WatchdogEvent.Type.Reboot
                        : WatchdogEvent.Type.Notice;
                break;
            case "reboot":
                event.type = WatchdogEvent.Type.Reboot;
                break;
            default:
                event.type = WatchdogEvent.Type.Other;
                break;
        }
        return event;
    }

    @Override
    public void confirmEvent(WatchdogEvent event) throws ApiError {
        Map<String, String> params = new LinkedHashMap<>();
        // The event is confirmed by the id it came with from pollEvent.
        params.put("event_active_id", event.id);
        client.call("watchdog", "confirm_event", params);
    }

    @Override
    public long getPollPeriod() {
        return pollPeriod;
    }

    // ---- Paging and links --------------------------------------------------------------------

    /**
     * Every item of a paged list call, page after page.
     */
    List<JsonObject> allPages(String type, String action, Map<String, String> params) throws ApiError {
        // A copy, so adding "p" never changes the caller's map.
        Map<String, String> query = new LinkedHashMap<>(params);
        List<JsonObject> out = new ArrayList<>();
        for (int p = 1; p <= MAX_PAGES; p++) {
            query.put("p", String.valueOf(p));
            JsonObject js = StalkerJson.object(client.call(type, action, query));
            List<JsonObject> items = js != null && isPage(js, p) ? StalkerJson.objects(js, "data") : new ArrayList<>();
            out.addAll(items);
            if (items.isEmpty() || isLastPage(js, p)) {
                break;
            }
        }
        return out;
    }

    /**
     * False when the portal answered another page than asked (some clamp to the last page).
     */
    static boolean isPage(JsonObject js, int page) {
        // A missing cur_page defaults to the page asked for, and zero or negative values are also
        // accepted, so only a real other page number counts as a mismatch.
        long cur = StalkerJson.number(js, "cur_page", page);
        return cur <= 0 || cur == page;
    }

    static boolean isLastPage(JsonObject js, int page) {
        // Both totals are needed; without them no page counts as last, and paging stops only on an
        // empty page or after MAX_PAGES.
        long total = StalkerJson.number(js, "total_items", -1L);
        long size = StalkerJson.number(js, "max_page_items", -1L);
        // The cast keeps page × size from overflowing int.
        return total >= 0 && size > 0 && (long) page * size >= total;
    }

    /**
     * A create_link answer as a MediaURL; an empty command or an error gives ApiError.
     */
    static MediaURL toMediaUrl(JsonObject js, String name) throws ApiError {
        String error = StalkerJson.str(js, "error");
        // The command is taken as StalkerClient.commandUrl returns it; an error text or an empty
        // result makes the answer unusable.
        String cmd = StalkerClient.commandUrl(StalkerJson.str(js, "cmd"));
        if (!error.isEmpty() || cmd.isEmpty()) {
            throw new ApiError("The portal has nothing to play for " + (name != null ? name : "this item")
                    + (error.isEmpty() ? "." : " (" + error + ")."));
        }
        MediaURL media = new MediaURL();
        media.cmd = cmd;
        return media;
    }
}
