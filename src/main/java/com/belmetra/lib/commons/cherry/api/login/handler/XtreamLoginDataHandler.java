/*
 * Builds a probe client with the device's zone and "ts" to fetch the account answer, then a second
 * client with the server's zone and the live extension that answer allows; only the second is
 * given to the store. The data download runs only when isUpdateNeeded says so, and it posts
 * progress at 20, 45, 60, 80 and 95 with a checkStopped call after each step. Live and radio
 * categories and channels are stored by type, and adult flags flow from channels to categories and
 * back to live channels. Only VOD categories are fetched here, so the movie and series ready flags
 * are reset for a later download.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Logs in an Xtream account (username and password on {@code /player_api.php}): checks the
 * account, then, when the login mode asks for it, downloads the live and radio categories and
 * channels and the movie and series categories into the account's store, and registers an
 * XtreamPortalApi for the session. Progress: 10 after the check, 100 at the end.
 */
public class XtreamLoginDataHandler extends AbstractLoginDataHandler {
    /**
     * The same object as the inherited repository, used for the store calls.
     */
    private final Repository store;

    public XtreamLoginDataHandler(Account account, Repository repository, MutableLiveData<Integer> progress) {
        super(account, repository, progress);
        this.store = repository;
    }

    @Override
    public void login() throws ApiError {
        postProgress(0);
        IHttpClient http = store.getHttpClient();
        if (http == null) {
            throw new ApiError("No HTTP client to reach the server");
        }
        // Whitespace-only values count as empty.
        if (isEmpty(account.username) || isEmpty(account.password)) {
            throw new ApiError("Enter the username and password of the Xtream account");
        }
        // Throws for an empty address or one that is not http or https.
        String baseUrl = XtreamPortalApi.normalizeBaseUrl(account.serverUrl);
        // Neither the server's zone nor its formats are known yet, so the probe uses the device's
        // zone and "ts".
        XtreamPortalApi probe = new XtreamPortalApi(http, baseUrl, account.username, account.password,
                TimeZone.getDefault(), "ts", this::now);
        JsonObject answer = probe.authenticate();
        // Throws the message the user sees when the account cannot log in; the zone it returns
        // feeds the client kept for the session.
        TimeZone zone = checkAccount(answer);
        XtreamPortalApi api = new XtreamPortalApi(http, baseUrl, account.username, account.password, zone,
                liveExtension(answer), this::now);
        // The normalized address is stored on the account.
        account.apiUrl = baseUrl;
        postProgress(10);
        checkStopped();

        if (isUpdateNeeded()) {
            download(api);
            // Only categories were downloaded, so movie and series lists are marked as not ready.
            account.isDataReady = true;
            account.isMovieReady = false;
            account.isSeriesReady = false;
            account.lastUpdateTime = now();
        }
        // The account is saved whether or not the download ran, carrying apiUrl and expireDate.
        repository.update(account);
        store.setPortal(api, null);
        postProgress(100);
    }

    /**
     * Throws the error the user sees when the account cannot log in; returns the server's zone.
     */
    private TimeZone checkAccount(JsonObject answer) throws ApiError {
        JsonElement userElement = answer.get("user_info");
        if (userElement == null || !userElement.isJsonObject()) {
            throw new ApiError("The server did not answer like an Xtream server; check the server address");
        }
        JsonObject user = userElement.getAsJsonObject();
        // auth must be "1" or "true", case-insensitively.
        if (!XtreamPortalApi.flag(user, "auth")) {
            throw new ApiError("Wrong username or password");
        }
        JsonElement serverElement = answer.get("server_info");
        JsonObject server = serverElement != null && serverElement.isJsonObject()
                ? serverElement.getAsJsonObject() : new JsonObject();
        String tz = XtreamPortalApi.str(server, "timezone");
        // A missing or empty timezone falls back to the device's; TimeZone.getTimeZone gives GMT
        // for an id it does not know.
        TimeZone zone = tz != null && !tz.isEmpty() ? TimeZone.getTimeZone(tz) : TimeZone.getDefault();

        // exp_date is in seconds; it is turned into milliseconds and written as yyyy-MM-dd in the
        // server's zone.
        long expiry = XtreamPortalApi.num(user, "exp_date", 0L);
        if (expiry > 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            format.setTimeZone(zone);
            account.expireDate = format.format(new Date(expiry * 1000L));
        } else {
            account.expireDate = "";
        }
        String status = XtreamPortalApi.str(user, "status");
        // Checked before the general status test, so this message can carry the expiry date.
        if (status != null && status.equalsIgnoreCase("Expired")) {
            throw new ApiError("The account has expired"
                    + (isEmpty(account.expireDate) ? "" : " (" + account.expireDate + ")"));
        }
        // Any non-empty status other than Active is refused; a missing status passes.
        if (status != null && !status.isEmpty() && !status.equalsIgnoreCase("Active")) {
            throw new ApiError("The account is not active (" + status + ")");
        }
        return zone;
    }

    /**
     * "ts" unless the account only allows m3u8.
     */
    private static String liveExtension(JsonObject answer) {
        JsonElement user = answer.get("user_info");
        if (user == null || !user.isJsonObject()) {
            return "ts";
        }
        JsonElement formats = user.getAsJsonObject().get("allowed_output_formats");
        // A missing or empty format list means "ts".
        if (formats == null || !formats.isJsonArray() || formats.getAsJsonArray().size() == 0) {
            return "ts";
        }
        boolean ts = false;
        boolean m3u8 = false;
        for (JsonElement e : formats.getAsJsonArray()) {
            String f = e.isJsonPrimitive() ? e.getAsString() : "";
            ts |= f.equalsIgnoreCase("ts");
            m3u8 |= f.equalsIgnoreCase("m3u8");
        }
        // "m3u8" only when the list has it and lacks ts: ["m3u8","rtmp"] gives m3u8, ["ts","m3u8"]
        // gives ts.
        return !ts && m3u8 ? "m3u8" : "ts";
    }

    /**
     * Downloads live, radio and VOD categories and the channels into the store.
     */
    private void download(XtreamPortalApi api) throws ApiError {
        // Kept in server order, which sets the category numbers; a repeated category_id keeps its
        // first position but the later object.
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonObject o : XtreamPortalApi.objects(api.liveCategories())) {
            categories.put(XtreamPortalApi.str(o, "category_id"), o);
        }
        postProgress(20);
        checkStopped();

        List<TvChannel> live = new ArrayList<>();
        List<TvChannel> radio = new ArrayList<>();
        Set<String> liveCategoryIds = new HashSet<>();
        Set<String> radioCategoryIds = new HashSet<>();
        Map<String, int[]> adultCounts = new HashMap<>();
        int index = 0;
        for (JsonObject o : XtreamPortalApi.objects(api.liveStreams())) {
            // The 1-based position is the channel's number when the stream has no "num".
            index++;
            TvChannel channel = api.channel(o, index);
            String categoryId = XtreamPortalApi.str(o, "category_id");
            // Only streams typed radio_streams go to radio; everything else is live.
            boolean isRadio = "radio_streams".equals(XtreamPortalApi.str(o, "stream_type"));
            (isRadio ? radio : live).add(channel);
            (isRadio ? radioCategoryIds : liveCategoryIds).add(categoryId);
            // counts[0] is the number of channels in the category, counts[1] how many of them are
            // adult.
            int[] counts = adultCounts.computeIfAbsent(categoryId, k -> new int[2]);
            counts[0]++;
            counts[1] += channel.isAdult ? 1 : 0;
        }
        postProgress(45);
        checkStopped();

        List<TvCategory> liveCategories = new ArrayList<>();
        List<TvCategory> radioCategories = new ArrayList<>();
        for (Map.Entry<String, JsonObject> entry : categories.entrySet()) {
            TvCategory category = new TvCategory();
            category.id = XtreamPortalApi.categoryId(entry.getKey());
            category.name = XtreamPortalApi.str(entry.getValue(), "category_name");
            int[] counts = adultCounts.get(entry.getKey());
            // A category is adult by its name or when all of its channels are adult: 3 of 3 marks
            // it, 3 of 4 does not, and a category with no channels is marked only by name.
            category.isAdult = XtreamPortalApi.isAdultName(category.name)
                    || (counts != null && counts[0] > 0 && counts[0] == counts[1]);
            // A category is radio only when it has radio streams and no live ones; categories with
            // no streams at all go to live.
            boolean isRadio = radioCategoryIds.contains(entry.getKey()) && !liveCategoryIds.contains(entry.getKey());
            List<TvCategory> target = isRadio ? radioCategories : liveCategories;
            // Numbers start at 1 within each of the two lists.
            category.number = target.size() + 1;
            target.add(category);
        }
        Set<Long> adultCategories = new HashSet<>();
        for (TvCategory category : liveCategories) {
            if (category.isAdult) {
                adultCategories.add(category.id);
            }
        }
        // Only live channels inherit the adult flag from their category.
        for (TvChannel channel : live) {
            channel.isAdult |= adultCategories.contains(channel.categoryId);
        }
        store.storeTvCategories(IptvChannelType.Iptv, liveCategories);
        store.storeTvChannels(IptvChannelType.Iptv, live);
        store.storeTvCategories(IptvChannelType.Radio, radioCategories);
        store.storeTvChannels(IptvChannelType.Radio, radio);
        postProgress(60);
        checkStopped();

        List<VodCategory> movies = api.vodCategories(VodType.Movie);
        store.storeVodCategories(VodType.Movie, movies);
        postProgress(80);
        checkStopped();

        List<VodCategory> series = api.vodCategories(VodType.Series);
        store.storeVodCategories(VodType.Series, series);
        // Live is always offered; movies, series and radio only when something was found for them.
        store.setSections(true, !movies.isEmpty(), !series.isEmpty(), !radio.isEmpty());
        postProgress(95);
        checkStopped();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
