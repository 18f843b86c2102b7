/*
 * Loads an M3U playlist into the repository as the live TV data of one account. login reads the
 * source (by download, file or content URI), parses it with M3uParser, and builds categories and
 * channels with toChannels using hash-based ids. It then stores them and marks the account ready.
 * The same PlaylistPortalApi is set whether or not data is downloaded, so guide and VOD calls
 * always get the playlist's empty answers. Stops are checked after reading and after conversion,
 * before anything is written, so a stopped login leaves the stored data as it was.
 */
package com.belmetra.lib.commons.cherry.api.login.handler;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.Repository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.lib.commons.webapi.httpclient.HttpCodeError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Login of an M3U playlist account. account.serverUrl is the playlist's http(s) address, a local
 * file path, or a file:// or content:// URI. The playlist's group-title values become the live
 * categories and its entries the channels. Ids come from the group name and the entry's address,
 * so they stay the same when the playlist is read again. A playlist has no guide and no VOD (see
 * PlaylistPortalApi).
 */
public class PlaylistLoginDataHandler extends AbstractLoginDataHandler {
    /**
     * The category of entries without a group.
     */
    private static final String NO_GROUP = "Other";

    /**
     * The concrete Repository, needed for storing and for the HTTP client; it is the same object
     * the base class holds as IRepository.
     */
    protected final Repository store;

    public PlaylistLoginDataHandler(Account account, Repository repository, MutableLiveData<Integer> progress) {
        super(account, repository, progress);
        this.store = repository;
    }

    @Override
    public void login() throws ApiError {
        postProgress(0);
        // serverUrl is trimmed, and a null address counts as empty, which fails at once.
        String source = account.serverUrl != null ? account.serverUrl.trim() : "";
        if (source.isEmpty()) {
            throw new ApiError("The playlist address is empty.");
        }
        // When no download is needed, only the portal is set, so the channels already stored stay
        // in use.
        if (!isUpdateNeeded()) {
            store.setPortal(new PlaylistPortalApi(), null);
            postProgress(100);
            return;
        }
        postProgress(10);
        // read may block on the network or the disk; the checkStopped right after it lets a stop
        // take effect before parsing.
        String text = read(source);
        checkStopped();
        postProgress(50);

        // display(source) keeps the address's query string out of parse errors.
        List<M3uParser.Entry> entries = M3uParser.parse(text, display(source));
        List<TvCategory> categories = new ArrayList<>();
        List<TvChannel> channels = new ArrayList<>();
        toChannels(entries, categories, channels);
        checkStopped();
        postProgress(70);

        store.setPortal(new PlaylistPortalApi(), null);
        store.storeTvCategories(IptvChannelType.Iptv, categories);
        store.storeTvChannels(IptvChannelType.Iptv, channels);
        // Empty movie and series category lists are stored because a playlist has no VOD.
        store.storeVodCategories(VodType.Movie, new ArrayList<>());
        store.storeVodCategories(VodType.Series, new ArrayList<>());
        postProgress(90);

        // Only the live data counts as ready; the movie and series flags are set false because
        // nothing was loaded for them.
        account.isDataReady = true;
        account.isMovieReady = false;
        account.isSeriesReady = false;
        // This time is what isUpdateNeeded compares against on the next login.
        account.lastUpdateTime = now();
        store.update(account);
        postProgress(100);
    }

    /**
     * Groups in order of first use, and one channel per entry.
     */
    static void toChannels(List<M3uParser.Entry> entries, List<TvCategory> categories, List<TvChannel> channels) {
        // A LinkedHashMap keeps the groups in order of first appearance, and that order sets their
        // numbers.
        Map<String, TvCategory> groups = new LinkedHashMap<>();
        // Categories and channels use separate sets of used ids, so a category and a channel may
        // share an id value.
        Set<Long> categoryIds = new HashSet<>();
        Set<Long> channelIds = new HashSet<>();
        Map<String, Integer> seen = new HashMap<>();
        for (M3uParser.Entry entry : entries) {
            // Entries without a group go to the Other category.
            String groupName = entry.group.isEmpty() ? NO_GROUP : entry.group;
            TvCategory category = groups.get(groupName);
            if (category == null) {
                category = new TvCategory();
                category.id = stableId("group:" + groupName, categoryIds);
                category.name = groupName;
                // number is 1-based: the first group gets 1 because the map is still empty at this
                // point.
                category.number = groups.size() + 1;
                groups.put(groupName, category);
            }
            // An address listed twice gets the occurrence number in its key.
            int occurrence = seen.merge(entry.url, 1, Integer::sum);
            TvChannel channel = new TvChannel();
            // Example: the second entry with address A gets the key url:A#2 while the first keeps
            // url:A, so the two get distinct ids that repeat on the next read as long as the order
            // stays the same.
            channel.id = stableId("url:" + entry.url + (occurrence > 1 ? "#" + occurrence : ""), channelIds);
            channel.categoryId = category.id;
            channel.name = entry.name;
            channel.logo = entry.tvgLogo;
            channel.url = entry.url;
            // The guide id prefers tvg-id, then tvg-name; when both are empty, epgId is empty.
            channel.epgId = !entry.tvgId.isEmpty() ? entry.tvgId : entry.tvgName;
            channels.add(channel);
        }
        // Categories are added only after all entries are processed, so the caller gets the
        // complete list in order.
        categories.addAll(groups.values());
    }

    /**
     * A positive int-sized id from the key's hash, moved on to the next free id on a clash.
     */
    private static long stableId(String key, Set<Long> used) {
        // Masks off the sign bit, folds the value into 0..1,999,999,999 and adds 1, which gives
        // 1..2,000,000,000. Example: hash -5 masks to 2,147,483,643, the remainder is 147,483,643,
        // and adding 1 gives 147,483,644.
        long id = (key.hashCode() & 0x7fffffffL) % 2_000_000_000L + 1L;
        // On a clash, the id moves up by one and wraps from 2,000,000,000 back to 1, so the ids of
        // clashing keys depend on input order.
        while (!used.add(id)) {
            id = id >= 2_000_000_000L ? 1L : id + 1L;
        }
        return id;
    }

    /**
     * The playlist text from the address or file.
     */
    protected String read(String source) throws ApiError {
        // Scheme checks ignore case, and an address starting with / is read as a local file.
        String lower = source.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return download(source);
        }
        if (source.startsWith("/")) {
            return readFile(new File(source));
        }
        if (lower.startsWith("file:")) {
            try {
                // A file: address goes through java.net.URI; a malformed URI, or one that File
                // rejects, becomes an ApiError.
                return readFile(new File(new URI(source)));
            } catch (URISyntaxException | IllegalArgumentException e) {
                throw new ApiError("The playlist address is not a valid file URI: " + source, e);
            }
        }
        if (lower.startsWith("content:")) {
            return readContent(source);
        }
        // Anything else, such as a relative path or another scheme, is rejected.
        throw new ApiError("The playlist address is neither an http(s) URL nor a file: " + source);
    }

    private String download(String url) throws ApiError {
        Map<String, String> headers = new HashMap<>();
        AppContext appContext = store.getAppContext();
        if (appContext != null) {
            // The player's user agent is sent only when an AppContext exists; otherwise the
            // request carries no headers.
            headers.put("User-Agent", appContext.getPlayerUserAgent());
        }
        String body;
        try {
            body = store.getHttpClient().rawGet(url, headers, new HashMap<>());
        } catch (HttpCodeError e) {
            // Status errors map to messages by code: 401 and 403 are reported as refused, 404 as
            // missing, and others with their code.
            int code = e.getCode();
            if (code == 401 || code == 403) {
                throw new ApiError("The playlist server refused " + display(url) + " (HTTP " + code
                        + "): check the username, password and address.", e);
            }
            if (code == 404) {
                throw new ApiError("No playlist at " + display(url) + " (HTTP 404).", e);
            }
            throw new ApiError("The playlist server answered HTTP " + code + " for " + display(url) + ".", e);
        } catch (ApiError e) {
            // Other client failures are wrapped with the address, shown without its query.
            throw new ApiError("Cannot reach the playlist at " + display(url) + " (" + e.getMessage() + ").", e);
        }
        // A null or blank body is rejected here, before parsing, so the message names the empty
        // download.
        if (body == null || body.trim().isEmpty()) {
            throw new ApiError("The playlist at " + display(url) + " is empty.");
        }
        return body;
    }

    private static String readFile(File file) throws ApiError {
        // isFile is false both for a missing path and for a directory.
        if (!file.isFile()) {
            throw new ApiError("The playlist file does not exist: " + file.getPath());
        }
        try {
            // The file is always decoded as UTF-8.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException | SecurityException e) {
            throw new ApiError("Cannot read the playlist file " + file.getPath() + " (" + e.getMessage() + ").", e);
        }
    }

    private String readContent(String source) throws ApiError {
        AppContext appContext = store.getAppContext();
        Context context = appContext != null ? appContext.getContext() : null;
        // A content URI needs an Android Context, which comes from the AppContext.
        if (context == null) {
            throw new ApiError("Cannot open the playlist " + source + " before the app is ready.");
        }
        try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
            // openInputStream may return null, and that case is reported as a missing file.
            if (in == null) {
                throw new ApiError("The playlist file does not exist: " + source);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until the stream reports its end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | SecurityException e) {
            throw new ApiError("The playlist file does not exist or cannot be read: " + source, e);
        }
    }

    /**
     * The address without its query, so that no password reaches a message.
     */
    private static String display(String source) {
        int query = source.indexOf('?');
        return query >= 0 ? source.substring(0, query) : source;
    }
}
