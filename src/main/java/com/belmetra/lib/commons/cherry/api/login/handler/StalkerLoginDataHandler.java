/*
 * Logs into a Stalker portal for one account and fills the repository. The MAC comes from the
 * account, or else from the app context; a StalkerClient handshakes and fetches the profile, and a
 * StalkerPortalApi on that client is registered before any list is read. When isUpdateNeeded says
 * no, only the account is saved. Otherwise live genres, channels, radio and VOD categories are
 * loaded in that order. categoryIds and channelIds are shared by those steps, so live, radio and
 * "Other" categories get distinct ids, and a station whose id is already a live channel is
 * dropped.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Login of a Stalker MAC portal account (account.serverUrl is the portal address, account.getMac()
 * the MAC): handshake, profile, then live genres and channels, radio (handleRadio) and the VOD
 * categories. The session's StalkerPortalApi is registered with the repository as its PortalApi
 * and as the watchdog's StalkerEventSource. Progress goes from 0 to 100.
 */
public class StalkerLoginDataHandler extends AbstractLoginDataHandler {
    private static final QLog LOG = QLog.build(StalkerLoginDataHandler.class);

    /**
     * The category of channels whose genre the portal does not list.
     */
    private static final String OTHER_CATEGORY = "Other";

    protected final Repository store;
    /**
     * The session, once the portal has accepted the MAC.
     */
    protected StalkerPortalApi portal;

    /**
     * Live category ids by the portal's genre id, and the channel ids, of this login.
     */
    private final Map<String, Long> categoryIds = new LinkedHashMap<>();
    private final Set<Long> channelIds = new HashSet<>();

    public StalkerLoginDataHandler(Account account, Repository repository, MutableLiveData<Integer> progress) {
        super(account, repository, progress);
        this.store = repository;
    }

    @Override
    public void login() throws ApiError {
        postProgress(0);
        AppContext appContext = store.getAppContext();
        // A blank account MAC falls back to the device MAC from the app context. normalizeMac
        // gives null for anything that is not twelve hex digits, which ends the login before any
        // network call.
        String rawMac = account.getMac() != null && !account.getMac().trim().isEmpty() ? account.getMac()
                : appContext != null ? appContext.getMacWithPoint() : null;
        String mac = StalkerClient.normalizeMac(rawMac);
        if (mac == null) {
            throw new ApiError("The account has no valid MAC address" + (rawMac != null ? ": " + rawMac : "") + ".");
        }
        StalkerClient client = new StalkerClient(store.getHttpClient(), account.serverUrl, mac);
        // Throws when the portal refuses the MAC or no candidate address answers, so nothing below
        // runs without a token.
        client.handshake();
        checkStopped();
        postProgress(10);

        JsonObject profile = StalkerJson.object(client.call("stb", "get_profile", profileParams(mac)));
        checkProfile(profile, mac);
        String expire = StalkerJson.str(profile, "expire_billing_date");
        // An empty date, or one beginning with "0000", is not stored, so the account keeps the
        // expireDate it had.
        if (!expire.isEmpty() && !expire.startsWith("0000")) {
            account.expireDate = expire;
        }
        account.apiUrl = client.getApiUrl();
        // watchdog_timeout is read as seconds and turned into milliseconds; when it is missing,
        // the default of 120 gives 120000.
        portal = new StalkerPortalApi(client, StalkerJson.number(profile, "watchdog_timeout", 120L) * 1000L);
        store.setPortal(portal, portal);
        checkStopped();
        postProgress(20);

        // With no update due, the account is still saved with the new apiUrl and expireDate, and
        // the lists are not reloaded.
        if (!isUpdateNeeded()) {
            store.update(account);
            postProgress(100);
            return;
        }

        List<TvCategory> categories = loadGenres();
        checkStopped();
        postProgress(30);
        List<TvChannel> channels = loadChannels(categories);
        // Categories are stored only after loadChannels, because toChannel may append the "Other"
        // category to this list.
        store.storeTvCategories(IptvChannelType.Iptv, categories);
        store.storeTvChannels(IptvChannelType.Iptv, channels);
        checkStopped();
        postProgress(60);

        // Radio runs after the live channels, so channelIds already holds their ids for the
        // duplicate check in handleRadio.
        handleRadio(true);
        checkStopped();
        postProgress(75);

        boolean vod = handleVod();
        checkStopped();
        postProgress(90);

        account.isDataReady = true;
        // handleVod gives false only when the movie categories fail. A failed series module still
        // gives true here, with an empty series list.
        account.isMovieReady = vod;
        account.isSeriesReady = vod;
        account.lastUpdateTime = now();
        store.update(account);
        postProgress(100);
    }

    /**
     * The session's portal calls; null before the portal has accepted the MAC.
     */
    public StalkerPortalApi getPortal() {
        return portal;
    }

    private Map<String, String> profileParams(String mac) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("hd", "1");
        params.put("stb_type", "MAG250");
        params.put("sn", mac.replace(":", ""));
        params.put("num_banks", "2");
        params.put("not_valid_token", "0");
        params.put("auth_second_step", "1");
        return params;
    }

    private void checkProfile(JsonObject profile, String mac) throws ApiError {
        // Checked in this order: a missing profile object, the blocked flag, then a non-empty
        // error member.
        if (profile == null) {
            throw new ApiError("The portal at " + account.serverUrl + " sent no profile for " + mac + ".");
        }
        if (StalkerJson.flag(profile, "blocked")) {
            throw new ApiError("The portal has blocked the MAC address " + mac + ".");
        }
        String error = StalkerJson.str(profile, "error");
        if (!error.isEmpty()) {
            throw new ApiError("The portal refused the MAC address " + mac + ": " + error);
        }
    }

    /**
     * The live genres ("*" left out), with their portal order.
     */
    private List<TvCategory> loadGenres() throws ApiError {
        // Cleared first, so a repeated login again takes the portal's genre ids as category ids.
        // Radio and "Other" add to the map afterwards without clearing it, which keeps their ids
        // apart from these.
        categoryIds.clear();
        List<TvCategory> out = new ArrayList<>();
        List<JsonObject> genres = StalkerJson.objects(portal.getClient().call("itv", "get_genres", null));
        for (JsonObject genre : genres) {
            String id = StalkerJson.str(genre, "id");
            // "*" is the all-genres value used in the genre params of the list requests, so it
            // does not become a category.
            if (id.isEmpty() || id.equals("*")) {
                continue;
            }
            TvCategory category = new TvCategory();
            category.id = categoryId(id);
            category.name = StalkerJson.str(genre, "title");
            category.number = out.size() + 1;
            category.isAdult = StalkerJson.flag(genre, "censored");
            out.add(category);
        }
        return out;
    }

    /**
     * Every live channel: get_all_channels, or page after page of get_ordered_list when the portal
     * refuses it. A channel of an unlisted genre goes to an "Other" category added to categories.
     */
    private List<TvChannel> loadChannels(List<TvCategory> categories) throws ApiError {
        List<JsonObject> items;
        try {
            // An error from get_all_channels is only logged. That error and an empty data list
            // both lead to the paged get_ordered_list fallback, whose own errors end the login.
            JsonElement js = portal.getClient().call("itv", "get_all_channels", null);
            items = StalkerJson.objects(StalkerJson.object(js), "data");
        } catch (ApiError e) {
            LOG.d(e);
            items = null;
        }
        if (items == null || items.isEmpty()) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("genre", "*");
            params.put("sortby", "number");
            params.put("fav", "0");
            items = portal.allPages("itv", "get_ordered_list", params);
        }
        // Reset on each load; when an id repeats, the first item is kept and later ones are
        // dropped.
        channelIds.clear();
        List<TvChannel> out = new ArrayList<>();
        for (JsonObject item : items) {
            TvChannel channel = toChannel(item, categories);
            if (channel != null && channelIds.add(channel.id)) {
                out.add(channel);
            }
        }
        return out;
    }

    /**
     * Downloads the radio stations when the portal can have them (canHave); a portal without a
     * radio module leaves the radio lists empty. Subclasses may skip the step.
     */
    protected void handleRadio(boolean canHave) throws ApiError {
        List<TvCategory> categories = new ArrayList<>();
        List<TvChannel> stations = new ArrayList<>();
        if (canHave) {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("genre", "*");
            params.put("sortby", "number");
            List<JsonObject> items;
            try {
                // Radio is optional: a failure to list it is only logged, and the empty lists are
                // still stored below.
                items = portal.allPages("radio", "get_ordered_list", params);
            } catch (ApiError e) {
                LOG.d(e);
                items = new ArrayList<>();
            }
            Map<String, TvCategory> byName = new LinkedHashMap<>();
            for (JsonObject item : items) {
                String genreId = StalkerJson.str(item, "tv_genre_id");
                String genreName = StalkerJson.str(item, "genres_str");
                // Stations are grouped under a "radio:" key so that categoryId keeps them apart
                // from live genre ids. Stations without a genre id share "radio:*", named "Radio"
                // unless the first of them has genres_str.
                String key = "radio:" + (genreId.isEmpty() ? "*" : genreId);
                TvCategory category = byName.get(key);
                if (category == null) {
                    category = new TvCategory();
                    category.id = categoryId(key);
                    category.name = genreName.isEmpty() ? "Radio" : genreName;
                    category.number = byName.size() + 1;
                    byName.put(key, category);
                }
                TvChannel station = toChannel(item, null);
                // With null categories, toChannel skips the genre lookup. A station whose id is
                // already a live channel or an earlier station is left out.
                if (station != null && channelIds.add(station.id)) {
                    station.categoryId = category.id;
                    String url = StalkerClient.commandUrl(station.url);
                    // The url becomes the bare address only when the command holds an http or
                    // https one; otherwise the full cmd text stays.
                    if (url.matches("(?i)^https?://.*")) {
                        station.url = url;
                    }
                    stations.add(station);
                }
            }
            categories.addAll(byName.values());
        }
        store.storeTvCategories(IptvChannelType.Radio, categories);
        store.storeTvChannels(IptvChannelType.Radio, stations);
    }

    /**
     * Stores the movie and series categories; false when the portal has no VOD module.
     */
    private boolean handleVod() throws ApiError {
        List<VodCategory> movies;
        try {
            // Without movie categories the step stops with false and stores nothing for movies or
            // series.
            movies = vodCategories("vod", VodType.Movie);
        } catch (ApiError e) {
            LOG.d(e);
            return false;
        }
        List<VodCategory> series;
        try {
            series = vodCategories("series", VodType.Series);
            // Reached only when the series categories were read, so the flag records whether the
            // portal has a series module.
            portal.setSeriesModule(true);
        } catch (ApiError e) {
            LOG.d(e);
            series = new ArrayList<>();
            portal.setSeriesModule(false);
        }
        Set<Long> seriesIds = new HashSet<>();
        for (VodCategory category : series) {
            seriesIds.add(category.id);
        }
        List<VodCategory> movieOnly = new ArrayList<>();
        // Ids that the series module also lists are removed from the movies and the rest
        // renumbered. Movie ids 1, 2, 3 with series id 2 leave movies 1 and 3, numbered 1 and 2.
        for (VodCategory category : movies) {
            if (!seriesIds.contains(category.id)) {
                category.number = movieOnly.size() + 1;
                movieOnly.add(category);
            }
        }
        store.storeVodCategories(VodType.Movie, movieOnly);
        store.storeVodCategories(VodType.Series, series);
        return true;
    }

    private List<VodCategory> vodCategories(String module, VodType type) throws ApiError {
        List<VodCategory> out = new ArrayList<>();
        for (JsonObject item : StalkerJson.objects(portal.getClient().call(module, "get_categories", null))) {
            String id = StalkerJson.str(item, "id");
            // Ids that are not plain digits, such as "*", are skipped, so Long.parseLong below
            // cannot fail.
            if (!StalkerJson.isId(id)) {
                continue;
            }
            VodCategory category = new VodCategory();
            category.id = Long.parseLong(id);
            category.vodType = type;
            category.name = StalkerJson.str(item, "title");
            category.number = out.size() + 1;
            category.isAdult = StalkerJson.flag(item, "censored");
            out.add(category);
        }
        return out;
    }

    /**
     * A channel list item; null when it has no usable id. With categories, its genre is looked up
     * there (an unlisted one adds the "Other" category).
     */
    private TvChannel toChannel(JsonObject item, List<TvCategory> categories) {
        String id = StalkerJson.str(item, "id");
        if (!StalkerJson.isId(id)) {
            return null;
        }
        TvChannel channel = new TvChannel();
        channel.id = Long.parseLong(id);
        channel.number = StalkerJson.integer(item, "number", 0);
        channel.name = StalkerJson.str(item, "name");
        channel.logo = portal.getClient().absoluteUrl(StalkerJson.str(item, "logo"));
        channel.url = StalkerJson.str(item, "cmd");
        if (!StalkerJson.flag(item, "use_http_tmp_link")) {
            String direct = StalkerClient.commandUrl(channel.url);
            if (direct.matches("(?i)^https?://.*") && !direct.matches("(?i)^https?://localhost[:/].*")) {
                channel.url = direct;
            }
        }
        channel.epgId = StalkerJson.str(item, "xmltv_id");
        channel.hasDvr = StalkerJson.flag(item, "tv_archive") || StalkerJson.flag(item, "enable_tv_archive");
        channel.isAdult = StalkerJson.flag(item, "censored");
        if (categories != null) {
            String genre = StalkerJson.str(item, "tv_genre_id");
            // The genre is matched through categoryIds, which loadGenres filled; an empty or
            // unknown genre goes to "Other".
            Long categoryId = genre.isEmpty() ? null : categoryIds.get(genre);
            if (categoryId == null) {
                categoryId = otherCategory(categories).id;
            }
            channel.categoryId = categoryId;
            for (TvCategory category : categories) {
                // A channel also counts as adult when its category is censored.
                if (category.id == categoryId && category.isAdult) {
                    channel.isAdult = true;
                }
            }
        }
        return channel;
    }

    private TvCategory otherCategory(List<TvCategory> categories) {
        String key = "other:" + OTHER_CATEGORY;
        // Returns the "Other" category already in the list. If it is not there, a new one is added
        // with a number one past the list's size, keeping any id given earlier.
        Long id = categoryIds.get(key);
        if (id != null) {
            for (TvCategory category : categories) {
                if (category.id == id) {
                    return category;
                }
            }
        }
        TvCategory other = new TvCategory();
        other.id = categoryId(key);
        other.name = OTHER_CATEGORY;
        other.number = categories.size() + 1;
        categories.add(other);
        return other;
    }

    /**
     * The category id for a portal genre id: the number itself when it is one and still free,
     * otherwise the next id above every id given so far. Unique across live and radio.
     */
    private long categoryId(String key) {
        Long known = categoryIds.get(key);
        if (known != null) {
            return known;
        }
        long id = -1L;
        // A numeric genre id becomes the category id when no other key holds it yet; a "radio:"
        // key tries its numeric part the same way.
        if (StalkerJson.isId(key) && !categoryIds.containsValue(Long.parseLong(key))) {
            id = Long.parseLong(key);
        } else if (key.startsWith("radio:") && StalkerJson.isId(key.substring(6))
                && !categoryIds.containsValue(Long.parseLong(key.substring(6)))) {
            id = Long.parseLong(key.substring(6));
        }
        // Otherwise the id is one above the largest given so far, but never below 1000000. With
        // genres 1, 2 and 7, "radio:1" finds 1 taken and gets max(8, 1000000) = 1000000;
        // "other:Other" after it gets 1000001.
        if (id < 0) {
            long max = 0L;
            for (Long value : categoryIds.values()) {
                max = Math.max(max, value);
            }
            id = Math.max(max + 1, 1_000_000L);
        }
        // Remembered per key, so asking again for the same genre or the "Other" key returns the
        // same id.
        categoryIds.put(key, id);
        return id;
    }
}
