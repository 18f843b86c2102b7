/*
 * Plays the movie, series episode or live channel named by a home-screen deep link once an account
 * is available, and setUri must be called before login. When the connected account's login state
 * isn't Done, login looks the account up on the disk I/O executor, then on the main thread either
 * sends the user to the account manager or starts AutoLoginService. Otherwise it goes straight to
 * reloadAccountAsync, which resolves and plays the content on the disk I/O executor and then
 * finishes the top activity. The latest task is kept in future so that onCleared can cancel it.
 */
package com.belmetra.longanone.module.androidTv.channel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.AccountLoginState;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodHistory;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.service.AutoLoginService;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class AndroidTvRedirectViewModel extends ViewModel
{
    /**
     * Page size for season and episode lookups, also used to turn a page and position into the
     * episode's overall index.
     */
    private static final int ITEMS_PER_PAGE = 14;

    protected final QLog logger = QLog.build(AndroidTvRedirectViewModel.class);

    protected IRepository repository;
    protected IAppExecutors executors;
    protected AppContext appContext;
    protected NavigationRouter navigator;

    @SuppressLint("StaticFieldLeak")
    protected Context context;
    /**
     * Holds whichever task login or reloadAccountAsync started last; only that one is cancelled in
     * onCleared.
     */
    protected Future<?> future;
    protected Uri uri;

    private void onAccountChecked(Account account)
    {
        // No connected account: the user is told to connect one and taken to the account manager
        // instead of playing anything.
        if (account == null)
        {
            navigator.showToastResource(R.string.msg_account_is_disconnected_please_choose_a_account_and_connect_at_first);
            navigator.finishTopActivity();
            navigator.openAccountManager();
        }
        else
            context.startForegroundService(new Intent(context, AutoLoginService.class));
    }

    public void login()
    {
        // Any state other than Done, including a login still in progress, goes through the account
        // check; content plays right away only when login is Done.
        if (repository.getConnectedAccountLoginState() != AccountLoginState.Done)
        {
            executors.reset();
            appContext.init(context, executors);

            future = CompletableFuture.supplyAsync(
                    repository::getConnectedAccount, executors.getDiskIOExecutor())
                    .thenAcceptAsync(account -> onAccountChecked(account), executors.getMainThreadExecutor());
        }
        else
            reloadAccountAsync();
    }

    protected void playRequestedContent()
    {
        // The uri field must already be set; parseProgramUri throws on a missing or non-numeric id
        // or type.
        ChannelProgram program = AndroidTvChannelUtil.parseProgramUri(uri);

        // With no program type nothing else runs, not even the section flags below.
        if (program.type == null)
            return;

        // Enable only the sections that have content
        appContext.setMovieEnable(repository
                .getMovieCategoryCount(VodType.Movie) != 0);

        appContext.setSeriesEnable(repository
                .getMovieCategoryCount(VodType.Series) != 0);

        TvCategory radioCategory = TvCategory.createRadioAllCategory(context);

        // Radio is enabled only when the radio all-category has at least one channel.
        appContext.setRadioEnable(repository
                .getTvChannelTotal(radioCategory, false, true) != 0);

        switch (program.type)
        {
            case LiveTv:
            {
                IptvChannelType type = IptvChannelType.Iptv;
                // The program id is narrowed to int and used as an IPTV channel number.
                TvChannel tvChannel = repository.getChannelByNumber(type, (int) program.id, true);

                // Every early return here and below plays nothing and shows nothing;
                // refreshDisplay still finishes the top activity afterwards.
                if (tvChannel == null)
                    return;

                navigator.playChannel(tvChannel, null);
                break;
            }

            case Movie:
            {
                try
                {
                    Vod movie = repository.getVod(program.id);

                    if (movie == null)
                        return;

                    MediaURL mediaUrl = repository.getVodMovieUrl(movie);

                    if (mediaUrl == null)
                        return;

                    PlaybackSelection playback = PlaybackSelection.forMovie(movie, mediaUrl);
                    navigator.playSelection(playback);
                }
                catch (Exception e)
                {
                    // Thrown errors get a toast, while a missing movie or URL above returns
                    // silently.
                    navigator.showToastResource(R.string.msg_can_not_get_the_url_of_the_video);
                    logger.e(e);
                }

                break;
            }

            case Series:
            {
                try
                {
                    Vod series = repository.getVod(program.id);

                    if (series == null)
                        return;

                    PlaybackSelection playback = new PlaybackSelection();
                    playback.vod = series;

                    VodSeason season;
                    int seasonPage, episodePage;

                    VodHistory lastHistory = repository.getLastSeriesHistory(series.id);

                    if (lastHistory != null)
                    {
                        // A history row without both a season id and an episode id can't be
                        // resumed, so nothing plays.
                        if (lastHistory.seasonDbId == null || lastHistory.episodeDbId == null)
                            return;

                        season = null;
                        seasonPage = 0;

                        // Pages of 14 seasons are fetched until the one whose id equals the
                        // history's season id is found or a page comes back empty.
                        while (season == null)
                        {
                            List<VodSeason> temp = repository.getSeasonList(series, seasonPage,
                                                                            ITEMS_PER_PAGE);

                            if (temp.isEmpty())
                                break;

                            season = ValueUtil.find(temp, (index, item) ->
                                    item.id.equals(lastHistory.seasonDbId));

                            seasonPage++;
                        }

                        if (season == null)
                            return;

                        playback.season = season;

                        VodEpisode seriesEpisode = null;
                        episodePage = 0;

                        // Each page is scanned in full; the loop stops after the page that holds
                        // the match, or at the first empty page.
                        while (seriesEpisode == null)
                        {
                            List<VodEpisode> temp = repository
                                    .getEpisodeList(series, season, episodePage, ITEMS_PER_PAGE);

                            if (temp.isEmpty())
                                break;

                            for (int i = 0; i < temp.size(); i++)
                            {
                                VodEpisode e = temp.get(i);

                                if (e.id.equals(lastHistory.episodeDbId))
                                {
                                    seriesEpisode = e;
                                    playback.episode = e;
                                    // Overall position across pages: for example, episodePage 2
                                    // and i 3 give 2 * 14 + 3 = 31.
                                    playback.index = (episodePage * ITEMS_PER_PAGE) + i;
                                }
                            }

                            episodePage++;
                        }

                        // The history's episode was not found in the season, so nothing plays.
                        if (playback.episode == null)
                            return;
                    }
                    else
                    {
                        // Without history, the first episode of the first season is played, at
                        // index 0.
                        List<VodSeason> temp = repository
                                .getSeasonList(series, 0, ITEMS_PER_PAGE);

                        if (temp.isEmpty())
                            return;

                        season = temp.get(0);
                        playback.season = season;

                        VodEpisode seriesEpisode = null;

                        List<VodEpisode> epsToWatch = repository
                                .getEpisodeList(series, season, 0, ITEMS_PER_PAGE);

                        if (epsToWatch.isEmpty())
                            return;

                        seriesEpisode = epsToWatch.get(0);
                        playback.episode = seriesEpisode;
                        playback.index = 0;
                    }

                    playback.mediaUrl = repository
                            .getEpisodeMovieUrl(series, playback.season, playback.episode);

                    if (playback.mediaUrl == null)
                        return;

                    // Only after a URL was found is the playing flag cleared on all episodes, then
                    // set and saved on the chosen one.
                    repository.setAllVodEpisodeNotPlaying();
                    playback.episode.isPlaying = true;
                    repository.saveVodEpisode(playback.episode);

                    navigator.playSelection(playback);
                }
                catch (Exception e)
                {
                    navigator.showToastResource(R.string.msg_can_not_get_the_url_of_the_video);
                    logger.e(e);
                }

                break;
            }

            default:
                break;
        }
    }

    public void reloadAccountAsync()
    {
        executors.reset();

        appContext.init(context, executors);

        // Anything thrown inside refreshDisplay reaches onError through the handler and ends in a
        // toast.
        future = CompletableFuture.runAsync(() -> refreshDisplay(), executors.getDiskIOExecutor())
                .exceptionally(new AndroidTvRedirectErrorHandler(this));
    }

    private void refreshDisplay()
    {
        playRequestedContent();
        // Runs after playRequestedContent returns, whether or not anything was played.
        navigator.finishTopActivity();
    }

    public void setUri(Uri uri)
    {
        this.uri = uri;
    }

    @Override
    protected void onCleared()
    {
        super.onCleared();
        FutureUtil.cancel(future);
    }

    private Void handleUrlError(Throwable error)
    {
        // A cancelled task shows no toast; every other error shows the can't-get-URL message, and
        // null is returned either way.
        if (error instanceof CancellationException)
            return null;

        navigator.showToastResource(R.string.msg_can_not_get_the_url_of_the_video);
        return null;
    }

    public Void onError(Throwable error)
    {
        return handleUrlError(error);
    }
}
