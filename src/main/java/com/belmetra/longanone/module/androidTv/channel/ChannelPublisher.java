/*
 * Publishes a live-TV row, movie and series rows, and Watch Next entries to the Android TV home
 * screen through AndroidTvChannelUtil. The public async methods queue work on one executor, so
 * refreshes, removals and single-item publishes all go through the same queue. The channel id
 * created for each ProgramType is kept in private shared preferences and checked against the
 * system's preview channels before reuse, so a removed row is created again. Row contents come
 * from the repository, and image URLs are preloaded through the RemoteImageManager and replaced by
 * its cached data, with bundled drawable URIs as the fallback.
 */
package com.belmetra.longanone.module.androidTv.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belmetra.lib.commons.cherry.api.AccountLoginState;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.AppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;
import com.belmetra.longanone.common.RemoteImageManager;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

public class ChannelPublisher {
    protected final QLog logger = QLog.build(ChannelPublisher.class);

    protected final Context context;
    protected final AppContext appContext;
    protected final IRepository repository;
    protected final ISettings settings;
    protected final RemoteImageManager imageCache;

    /**
     * Created with a size of 1 in the constructor; every public async method submits to it.
     */
    protected final ExecutorService executor;
    protected final SharedPreferences preferences;

    public ChannelPublisher(Context context, AppContext appContext, IRepository repository, ISettings settings, RemoteImageManager imageCache) {
        this.context = context;
        this.appContext = appContext;
        this.repository = repository;
        this.settings = settings;
        this.imageCache = imageCache;
        // Thumbnail mode is set once on the supplied cache object and applies to every load this
        // class makes through it.
        this.imageCache.setUseThumbnail(true);
        this.executor = AppExecutors.newExecutorService(1);
        // Channel ids are stored in this preferences file, under one key per ProgramType.
        this.preferences = context.getSharedPreferences("AndroidTvManager", Context.MODE_PRIVATE);
    }

    /**
     * fromVod may return null for other VOD types, and publishProgram ignores null.
     */
    private void publishVod(Vod vod) { publishProgram(ChannelProgram.fromVod(vod)); }
    private void publishChannel(TvChannel channel) { publishProgram(ChannelProgram.fromChannel(channel)); }

    /**
     * Goes through getOrCreateChannelId, which creates and saves a channel when none is stored or
     * found, before it is deleted here.
     */
    private void removeAllChannels() {
        for (var type : ProgramType.values()) {
            long channelId = getOrCreateChannelId(type);
            AndroidTvChannelUtil.deleteChannel(context, channelId);
        }
    }

    /**
     * The single items that publishInitialPrograms queues go to the same executor, so they run
     * only after this whole task, including every row update, has finished.
     */
    private void refreshAllChannels() {
        publishInitialPrograms();
        for (ProgramType type : ProgramType.values())
            updateChannelRow(type);
    }

    private void refreshLiveTv() {
        updateChannelRow(ProgramType.LiveTv);
    }

    /**
     * Returns -1 when no id has been saved; the key strings must match those in saveChannelId.
     */
    protected long getChannelId(ProgramType programType) {
        String key = null;
        switch (programType) {
            case LiveTv: key = "LiveTvChannelIdName"; break;
            case Movie: key = "MovieChannelIdName"; break;
            case Series: key = "SeriesChannelIdName"; break;
            default: break;
        }
        if (key == null) return -1;
        return preferences.getLong(key, -1);
    }

    /**
     * Queues every non-empty logo URL before a single preloadAll call, then swaps each URL for the
     * cached data. Empty URLs and cache misses both fall back to the square default drawable. The
     * value 10 is passed to the repository together with the Iptv type.
     */
    protected List<ChannelProgram> getRecommendLiveTvPrograms() {
        var defaultImageUrl = RemoteImageManager.getResourceUri(context, R.drawable.movie_squre_default);
        var channels = repository.getRecommendChannelList(IptvChannelType.Iptv, 10);
        var programs = channels.stream().map(ChannelProgram::fromChannel).collect(Collectors.toList());
        for (var program : programs) {
            if (TextUtils.isEmpty(program.imageUrl)) continue;
            imageCache.addUrl(program.imageUrl);
        }
        imageCache.preloadAll();
        for (var program : programs) {
            if (TextUtils.isEmpty(program.imageUrl)) {
                program.imageUrl = defaultImageUrl;
                continue;
            }
            program.imageUrl = imageCache.getImageData(program.imageUrl);
            if (program.imageUrl == null) program.imageUrl = defaultImageUrl;
        }
        return programs;
    }

    /**
     * Fetches Movie or Series entries sorted by add time and converts them; any other type yields
     * an empty list.
     */
    protected List<ChannelProgram> getVodPrograms(ProgramType programType) {
        List<Vod> vods = new ArrayList<>();
        VodType vodType;
        switch (programType) {
            case Movie: vodType = VodType.Movie; break;
            case Series: vodType = VodType.Series; break;
            default: return new ArrayList<>();
        }
        try {
            // With the Xtream protocol the special ALL category is not used; the first category
            // the repository returns is queried instead, and no categories means no programs.
            var categoryId = SpecialVodCategoryId.ALL.getIdentity();
            if (this.appContext.getProtocol() == Protocol.Xtream) {
                var categories = repository.getVodCategoryList(vodType, false, false);
                if (categories.isEmpty()) return new ArrayList<>();
                categoryId = String.valueOf(categories.get(0).id);
            }
            // The fetched list is saved back to the repository before its images are resolved.
            vods = repository.getVodList(vodType, categoryId, "", "", "", "", VodSortedType.AddTime, false, 0);
            repository.saveVodList(vods);
        } catch (ApiError e) {
            logger.d(e);
        }
        for (var vod : vods) {
            if (TextUtils.isEmpty(vod.image)) continue;
            imageCache.addUrl(vod.image);
        }
        imageCache.preloadAll();
        var defaultImageUrl = RemoteImageManager.getResourceUri(context, R.drawable.movie_default);
        // Unlike the live path, this overwrites the image field of each fetched Vod itself,
        // setting it to the cached data or to the default drawable.
        for (var vod : vods) {
            if (TextUtils.isEmpty(vod.image)) {
                vod.image = defaultImageUrl;
                continue;
            }
            vod.image = imageCache.getImageData(vod.image);
            if (vod.image == null) vod.image = defaultImageUrl;
        }
        // Entries whose vodType is neither Movie nor Series become null elements in the returned
        // list.
        return vods.stream().map(ChannelProgram::fromVod).collect(Collectors.toList());
    }

    /**
     * Returns at once; the publish runs later on the executor.
     */
    public void publishChannelAsync(TvChannel channel) {
        executor.submit(() -> publishChannel(channel));
    }

    public void publishVodAsync(Vod vod){
        executor.submit(() -> publishVod(vod));
    }

    /**
     * Only live channels have their logo resolved here; VOD programs keep the image URL that
     * fromVod chose.
     */
    protected void publishProgram(ChannelProgram program) {
        if (program == null) return;
        if (program.type == ProgramType.LiveTv) {
            var imagePlaceholderUrl = RemoteImageManager.getResourceUri(context, R.drawable.movie_squre_default);
            if (TextUtils.isEmpty(program.imageUrl)) {
                program.imageUrl = imagePlaceholderUrl;
            } else {
                imageCache.addUrl(program.imageUrl);
                imageCache.preloadAll();
                var image = imageCache.getImageData(program.imageUrl);
                if (image != null) program.imageUrl = image;
                else program.imageUrl = imagePlaceholderUrl;
            }
        }
        // A live item replaces only the LiveTv Watch Next entries, while a movie or series
        // replaces both VOD types, so publishing a movie also removes a series entry and the other
        // way round.
        switch (program.type) {
            case LiveTv: AndroidTvChannelUtil.deleteWatchNextPrograms(context, Collections.singletonList(program.type)); break;
            case Movie:
            case Series:  AndroidTvChannelUtil.deleteWatchNextPrograms(context, Arrays.asList(ProgramType.Series, ProgramType.Movie)); break;
        }
        AndroidTvChannelUtil.publishWatchNext(context, program);
    }

    /**
     * Clears all Watch Next entries on the calling thread, then queues the playing channel and the
     * first entry of the VOD history; each is skipped when absent.
     */
    public void publishInitialPrograms() {
        AndroidTvChannelUtil.deleteAllWatchNext(this.context);

        var playingTvChannel = repository.getPlayingChannel(TvCategory.createAllCategory(context));
        if (playingTvChannel != null) publishChannelAsync(playingTvChannel);
        var vodHistories = repository.getVodListForHistory(1);
        if (!ValueUtil.isListEmpty(vodHistories)) publishVodAsync(vodHistories.get(0));
    }

    public void removeChannelsAsync() {
        executor.submit(this::removeAllChannels);
    }

    /**
     * The display name joins the app name and the enum name, for example the app name followed by
     * " - Movie". The new id is saved so later calls reuse it.
     */
    protected long createChannel(ProgramType programType) {
        var displayName = context.getString(R.string.app_name) + " - " + programType.name();
        var channelId = AndroidTvChannelUtil.publishChannel(context, displayName, R.mipmap.ic_logo_launcher, "exampletv://channel.example");
        AndroidTvChannelUtil.requestBrowsable(context, channelId);
        saveChannelId(programType, channelId);
        return channelId;
    }

    /**
     * Reuses the stored id only while a preview channel with that id still exists; otherwise it
     * creates a new channel, whose id replaces the old one in preferences.
     */
    protected long getOrCreateChannelId(ProgramType programType) {
        long channelId = getChannelId(programType);
        if (channelId == -1) {
            channelId = createChannel(programType);
        } else {
            // Copied into a final local so the lambda can capture it.
            final long channelIdCopy = channelId;
            // the stored channel may have been removed from the system meanwhile
            var channel = ValueUtil.find(AndroidTvChannelUtil.getPreviewChannels(this.context), (index, channel_) -> channel_.getId() == channelIdCopy);
            if (channel == null) {
                channelId = createChannel(programType);
            }
        }
        return channelId;
    }

    /**
     * Must use the same key strings as getChannelId. apply updates the in-memory value at once and
     * writes it to disk in the background.
     */
    protected void saveChannelId(ProgramType programType, long channelId) {
        var key = "";
        switch (programType) {
            case LiveTv: key = "LiveTvChannelIdName"; break;
            case Movie: key = "MovieChannelIdName"; break;
            case Series: key = "SeriesChannelIdName"; break;
            default: break;
        }
        if (TextUtils.isEmpty(key)) return;
        preferences.edit().putLong(key, channelId).apply();
    }

    /**
     * Queues work only if the account login state is Done at call time; otherwise the call does
     * nothing.
     */
    public void refreshAllAsync() {
        var accountLoginState = this.repository.getConnectedAccountLoginState();
        if (accountLoginState == AccountLoginState.Done) {
            executor.submit(this::refreshAllChannels);
        }
    }

    /**
     * Checks login again on the executor thread, so a state that changes between queueing and
     * running stops the update.
     */
    protected void updateChannelRow(ProgramType programType) {
        logger.d("updateChannelRow, programType: " + programType);
        var isDone = this.repository.getConnectedAccountLoginState() == AccountLoginState.Done;
        if (!isDone) return;
        long channelId = getOrCreateChannelId(programType);
        logger.d("updateChannelRow, programType: " + programType +", channelId: " + channelId);
        List<ChannelProgram> publishPrograms = new ArrayList<>();
        switch (programType) {
            case LiveTv:
                // When the matching recommendation setting is off, the row's programs are deleted
                // and the list stays empty, so the update below is skipped.
                if (settings.getBoolean(SettingKeys.GoogleTvRecommendIptvEnable)) {
                    publishPrograms = getRecommendLiveTvPrograms();
                } else {
                    AndroidTvChannelUtil.deleteProgram(context, channelId);
                }
                break;
            case Movie:
            case Series:
                if (settings.getBoolean(SettingKeys.GoogleTvRecommendVodEnable)) {
                    publishPrograms = getVodPrograms(programType);
                } else {
                    AndroidTvChannelUtil.deleteProgram(context, channelId);
                }
                break;
            default:
                return;
        }
        logger.d("updateChannelRow, programType: " + programType + ", publishPrograms size: " + publishPrograms.size());
        // An empty result leaves the existing programs in place instead of clearing the row.
        if (publishPrograms.size() == 0) return;
        AndroidTvChannelUtil.updatePrograms(context, channelId, publishPrograms);
    }

    /**
     * Uses the same login gate as refreshAllAsync but updates only the LiveTv row.
     */
    public void refreshLiveTvAsync() {
        var accountLoginState = this.repository.getConnectedAccountLoginState();
        if (accountLoginState == AccountLoginState.Done) {
            executor.submit(this::refreshLiveTv);
        }
    }
}
