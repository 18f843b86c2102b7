/*
 * Puts every portal read and write behind one interface, grouped by area: accounts, live TV and
 * radio, guide and catch-up, VOD, series, play addresses and watch history. A login from
 * createLoginHandler connects an account. From then on the channel, category and video calls work
 * on that account's data, and getConnectedAccountLoginState reports how far the login got. Most
 * list reads take the same includeHidden and showAdult filters. They page either by a 0-based
 * index times a size or by an offset and a limit. Built-in categories such as all, favourites and
 * often-watched are passed like real ones and select special queries.
 */
package com.belmetra.lib.commons.cherry.api;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.constants.IptvChannelOrder;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategoryItem;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodHistory;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.cherry.api.login.ILogin;
import com.belmetra.lib.commons.webapi.httpclient.ApiError;

import java.util.List;
import java.util.function.Consumer;

/**
 * The app's single source of portal data. Accounts are global; everything else belongs to the
 * connected account and lives in its local store, filled by a login (see createLoginHandler) and
 * by the calls below that reach the portal. Only the methods that may reach the portal declare
 * ApiError; the others read or write the local store and never throw a checked exception. Every
 * method is called from background executors, several at once, so implementations must be
 * thread-safe. Lists are never null.
 */
public interface IRepository {

    // ---- Accounts -------------------------------------------------------------------------

    /**
     * Stores a new account and returns its id. An account with id 0 is stored under id 0 (the
     * vendor server's account); any other gets a new id.
     */
    Long create(Account account);

    /**
     * Replaces the stored fields of the account with this id. In Repository, marking it connected
     * first clears that mark from every other account in the same transaction. An id that is not
     * stored changes nothing and raises no error, and the row's id is never rewritten.
     */
    void update(Account account);

    /**
     * Deletes the account and its local store.
     */
    void delete(Account account);

    /**
     * Null when there is no account with this id.
     */
    Account getAccount(long id);

    /**
     * Counts the rows of the global account store, whichever account is connected; Repository
     * returns 0 when the query yields no row.
     */
    int getAccountCount();

    /**
     * Every stored account, by id.
     */
    List<Account> getAccountList();

    /**
     * The account marked connected, or null.
     */
    Account getConnectedAccount();

    /**
     * Reports the login state only for the connected account. In Repository the answer is None
     * when no login ran or when the login was for another account. A finished login reads None
     * once its account is no longer connected, while Logging and Failed stay visible even with no
     * connected account.
     */
    AccountLoginState getConnectedAccountLoginState();

    /**
     * Marks every account not connected and stops the watchdog.
     */
    void disconnectAllAccount();

    /**
     * The login for the account, made by the login factory; the login connects the account.
     *
     * @param progress receives 0 to 100 while the login runs
     */
    ILogin createLoginHandler(Account account, MutableLiveData<Integer> progress);

    /**
     * The handle for selecting and closing the per-account store and for the VOD database.
     * Repository returns itself, so a caller can switch stores without a login.
     */
    RepositoryContext getRepositoryContext();

    // ---- Live TV and radio ----------------------------------------------------------------

    /**
     * The portal's categories of that type, in their order (built-in categories excluded).
     *
     * @param includeHidden also the categories the user has hidden
     * @param showAdult     also the adult categories
     */
    List<TvCategory> getAllTvCategoryList(IptvChannelType type, boolean includeHidden, boolean showAdult);

    /**
     * One page of the category's channels. A built-in category (all, favourites, often) gives
     * the channels of its kind.
     *
     * @param includeHidden   also channels of hidden categories
     * @param orderByCategory number the channels inside the category (categoryNumber)
     * @param pageIndex       0-based page
     */
    List<TvChannel> getTvChannelList(TvCategory category, IptvChannelOrder order, boolean includeHidden,
                                     boolean orderByCategory, int pageIndex, int pageSize, boolean showAdult) throws ApiError;

    /**
     * The category's channels whose name matches an SQL LIKE pattern (for example "%news%").
     */
    List<TvChannel> getTvChannelListByName(TvCategory category, String namePattern, int offset, int limit, boolean showAdult) throws ApiError;

    /**
     * Counts what getTvChannelList pages over, with the same filters, which gives the page count:
     * 45 channels at 20 per page make 3 pages, the last holding 5. Repository answers from the
     * store and gives 0 when no account store is selected.
     */
    int getTvChannelTotal(TvCategory category, boolean includeHidden, boolean showAdult);

    /**
     * 0-based position of the channel in the category in that order; -1 when absent.
     */
    int getTvChannelPosition(TvCategory category, TvChannel channel, IptvChannelOrder order, boolean includeHidden,
                             boolean showAdult);

    /**
     * The channel at a 0-based position, counted from the end when reverse is true; null when out
     * of range.
     */
    TvChannel getChannelByPosition(TvCategory category, IptvChannelOrder order, boolean includeHidden,
                                   boolean reverse, int position, boolean showAdult);

    /**
     * The channel at a 0-based offset in the category's own order; null when out of range.
     */
    TvChannel getChannelByOffset(TvCategory category, int offset, boolean showAdult);

    /**
     * The channel of that type with this number; null when none.
     */
    TvChannel getChannelByNumber(IptvChannelType type, int number, boolean showAdult);

    /**
     * The channel last played in the category (or of its type); null when none.
     */
    TvChannel getPlayingChannel(TvCategory category);

    /** As {@link #getPlayingChannel(TvCategory)}, leaving out adult categories' channels unless showAdult. */
    TvChannel getPlayingChannel(TvCategory category, boolean showAdult);

    /**
     * Marks the channel as the one playing, unmarking the previous one.
     *
     * @param addWatch also count it as watched (for the often-watched list)
     */
    void saveTvChannelPlaying(TvChannel channel, boolean addWatch);

    /**
     * Stores one channel's fields. In Repository a stored channel keeps its type and playing mark,
     * and a new one is stored as live TV. Flipping the favourite mark adds the channel to the
     * favourites group or removes it.
     */
    void saveTvChannel(TvChannel channel);

    /**
     * The batch form of saveTvChannel. Repository writes the whole list in one transaction and
     * skips null entries, so either all of them are stored or none.
     */
    void saveTvChannelList(List<TvChannel> channels);

    /**
     * Stores the categories, adding new ones and keeping the user's settings of existing ones.
     */
    void saveTvCategory(List<TvCategory> categories);

    /**
     * Stores channel-to-group entries, such as favourites with their order number. Repository
     * inserts each with conflict replace, so an entry that clashes with a stored one on the
     * table's unique key takes its place.
     */
    void saveTvCategoryItemList(List<TvCategoryItem> items);

    /**
     * Stores the categories as given, overwriting the user's settings (order, hidden).
     */
    void forceSaveTvCategoryList(List<TvCategory> categories);

    /**
     * The most watched channels of that type, at most max.
     */
    List<TvChannel> getRecommendChannelList(IptvChannelType type, int max);

    /**
     * Clears the watch counts and the playing mark of the channels of that type.
     */
    void clearIptvHistory(IptvChannelType type);

    // ---- Guide and catch-up ---------------------------------------------------------------

    /**
     * The programme on air on the channel at now, from the stored guide; null when unknown.
     */
    TvEpg getEpg(TvChannel channel, long now);

    /**
     * The days the guide covers, today included.
     */
    List<TvEpgWeek> getEpgWeekList() throws ApiError;

    /**
     * One page (0-based) of the channel's programmes on the day weekApiIdentity names.
     */
    List<TvEpg> getEpgList(TvChannel channel, String weekApiIdentity, int pageIndex) throws ApiError;

    /**
     * The catch-up address of a past programme.
     */
    MediaURL decodeDvrUrl(TvEpg epg) throws ApiError;

    /**
     * The play address of a live channel.
     */
    MediaURL getChannelUrl(TvChannel channel) throws ApiError;

    // ---- VOD ------------------------------------------------------------------------------

    /**
     * The stored categories of that type, in their order.
     */
    List<VodCategory> getVodCategoryList(VodType type, boolean includeHidden, boolean showAdult);

    /**
     * How many categories of that type are stored.
     */
    int getMovieCategoryCount(VodType type);

    /**
     * One page (0-based) of videos from the portal.
     *
     * @param category a category id as text, or SpecialVodCategoryId.ALL's identity
     * @param keyword  search text, "" for none
     * @param genre    "" for any
     * @param year     "" for any
     * @param letter   first letter, "" for any
     */
    List<Vod> getVodList(VodType type, String category, String keyword, String genre, String year, String letter,
                         VodSortedType sortedType, boolean showAdult, int page) throws ApiError;

    /**
     * Downloads every video of that type into the store.
     */
    void downloadVodList(VodType type) throws ApiError;

    /**
     * Downloads the category's videos and hands each batch to sink.
     */
    void downloadVodByCategory(VodType type, VodCategory category, Consumer<List<Vod>> sink) throws ApiError;

    /**
     * Stores the videos, keeping favourite and history marks of ones already stored.
     */
    void saveVodList(List<Vod> vods);

    /**
     * Stores the categories as given, overwriting the user's settings (order, hidden) and
     * lastUpdate.
     */
    void forceSaveVodCategory(List<VodCategory> categories);

    /**
     * Removes the stored videos of that type that are neither favourites nor in the history.
     */
    void removeAllNotUsedVod(VodType type);

    /**
     * The stored video with this id; null when none.
     */
    Vod getVod(long id);

    /**
     * The video with its full details from the portal.
     */
    Vod getVodDetail(Vod vod) throws ApiError;

    /**
     * The stored copy of the video, or the video itself when none is stored.
     */
    Vod refreshVod(Vod vod);

    /**
     * Writes the video as given, its user marks included. In Repository a video that is already a
     * favourite keeps its first favourite time, so its place in the newest-first favourites does
     * not move.
     */
    void saveVod(Vod vod);

    /**
     * Flips the favourite mark, stores the video and returns it; null when it cannot be stored.
     */
    Vod switchVodFav(Vod vod);

    /**
     * Other videos of the same category, at most max (categoryId may be a SpecialVodCategoryId).
     */
    List<Vod> getVodListForRecommend(Vod vod, long categoryId, int max);

    /**
     * Favourites of any type, newest first, at most max.
     */
    List<Vod> getVodListForFav(int max);

    /**
     * One page (0-based) of favourites of that type whose name contains keyword.
     */
    List<Vod> getVodListForFav(VodType type, String keyword, int page, int pageSize);

    /**
     * Videos in the history of any type, most recent first, at most max.
     */
    List<Vod> getVodListForHistory(int max);

    /**
     * One page (0-based) of history videos of that type whose name contains keyword.
     */
    List<Vod> getVodListForHistory(VodType type, String keyword, int page, int pageSize);

    // ---- Series ---------------------------------------------------------------------------

    /**
     * One page (0-based) of the series' seasons.
     */
    List<VodSeason> getSeasonList(Vod vod, int page, int pageSize) throws ApiError;

    /**
     * One page (0-based) of the season's episodes.
     */
    List<VodEpisode> getEpisodeList(Vod vod, VodSeason season, int page, int pageSize) throws ApiError;

    /**
     * All stored episodes of the season, with their current playing marks and progress.
     */
    List<VodEpisode> refreshEpisodeList(Vod vod, VodSeason season);

    /**
     * Stores the episode's name, number, playing mark and progress. Repository first updates the
     * row with the episode's id. Failing that, it inserts the episode under its season and writes
     * the new id back; without a season id nothing is stored.
     */
    void saveVodEpisode(VodEpisode episode);

    /**
     * Clears the playing mark of every stored episode.
     */
    void setAllVodEpisodeNotPlaying();

    // ---- Play addresses -------------------------------------------------------------------

    MediaURL getVodMovieUrl(Vod vod) throws ApiError;

    /**
     * Repository resolves the season's ids and fills a missing portal id or cmd of the episode
     * from its stored row before asking the portal. With no registered portal it throws before
     * doing any of that.
     */
    MediaURL getEpisodeMovieUrl(Vod vod, VodSeason season, VodEpisode episode) throws ApiError;

    // ---- Watch history --------------------------------------------------------------------

    /**
     * Stores the history (inserting when its id is null) and returns its id.
     */
    Long saveHistory(VodHistory history);

    /**
     * The series' most recent history; null when none.
     */
    VodHistory getLastSeriesHistory(long vodId);

    /**
     * The movie's most recent history; null when none.
     */
    VodHistory getMovieLastHistory(long vodId);

    /**
     * The history of one episode of the series; null when none.
     */
    VodHistory getSeriesHistory(long vodId, Long episodeId);

    /**
     * Removes the histories of that type and clears the videos' history marks.
     */
    void removeAllHistory(VodType type);
}
