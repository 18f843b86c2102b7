/*
 * Backs a VOD detail screen. It loads the full VOD record and its recommendations, exposes the
 * rating, adult flag, seasons and loading state as LiveData, and resolves the media URL that opens
 * the player. load starts an async detail fetch whose result is applied on the main thread. play
 * then branches to the movie path or the series path, and playEpisode starts a chosen episode.
 * Every playback path stores its request in mediaUrlFuture, so cancelLoading can cancel whichever
 * one is running. The movie callbacks run on the main thread and use setValue. The episode and
 * series callbacks run on the disk-IO executor, so they use postValue.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodHistory;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.ui.recyclerview.paging.PagedItems;
import com.belmetra.longanone.common.ListDataUtil;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.vodlists.SeasonListModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;
import java.util.concurrent.CancellationException;

public class VodDetailViewModel extends ViewModel {
    /**
     * True while a detail load or a URL lookup is running. cancelLoading checks it to decide
     * whether there is anything to cancel.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Starts as an empty Vod, so observers have a value before load runs.
     */
    private final MutableLiveData<Vod> vod = new MutableLiveData<>(new Vod());
    private final MutableLiveData<Float> rating = new MutableLiveData<>(0f);
    private final MutableLiveData<Boolean> notAdult = new MutableLiveData<>(false);
    private final MutableLiveData<List<Vod>> recommendations = new MutableLiveData<>();
    private final IAppExecutors executors;
    private final IRepository repository;
    private final NavigationRouter navigator;
    private final SeasonListModel seasonSource;
    private ListenableFuture<Vod> detailFuture;
    /**
     * Category passed to the recommendation query. load sets it before the fetch starts.
     */
    private long categoryId = SpecialVodCategoryId.ALL.getId();
    /**
     * Shared by all three playback paths, so a new request replaces the handle of the previous
     * one.
     */
    private ListenableFuture<MediaURL> mediaUrlFuture;

    public VodDetailViewModel(IAppExecutors executors, IRepository repository, NavigationRouter navigator, SeasonListModel seasonSource) {
        this.executors = executors;
        this.repository = repository;
        this.navigator = navigator;
        this.seasonSource = seasonSource;
        // Errors from the season list can arrive off the main thread, so they are moved to the
        // main thread before the toast is shown.
        this.seasonSource.setOnErrorListener(error -> executors.getMainThreadExecutor().execute(() -> {
            navigator.showToast(error.getMessage());
        }));
    }

    private void onUrlError(Throwable t) {
        loading.postValue(false);
        // A cancellation comes from cancelLoading, which has already cleared the loading state, so
        // no toast is shown.
        if (t instanceof CancellationException) {
            return;
        }
        navigator.showToastResource(R.string.msg_can_not_get_the_url_of_the_video);
    }

    private MediaURL fetchMovieUrl() throws Exception {
        // Reads the current vod when the task runs on the worker thread, not when play was called.
        return repository.getVodMovieUrl(vod.getValue());
    }

    private void onMovieUrlReady(MediaURL mediaURL) {
        // A null result with no exception still counts as a failure and shows the same message.
        if (mediaURL == null) {
            loading.setValue(false);
            navigator.showToastResource(R.string.msg_can_not_get_the_url_of_the_video);
            return;
        }

        Vod vod = this.vod.getValue();
        if (vod == null) {
            return;
        }

        PlaybackSelection info = PlaybackSelection.forMovie(vod, mediaURL);
        navigator.openPlayer(info);
        loading.postValue(false);
    }

    private void onMovieUrlError(Throwable t) {
        if (t instanceof CancellationException) {
            loading.setValue(false);
        } else {
            loading.setValue(false);
            navigator.showToastResource(R.string.msg_can_not_get_the_url_of_the_video);
        }
    }

    /**
     * Clears the season list state and returns the VOD unchanged.
     */
    private Vod resetSeasonState(Vod vod) {
        seasonSource.reset();
        return vod;
    }

    private void hideLoading() {
        loading.setValue(false);
    }

    private void playMovie() {
        loading.setValue(true);
        // The lookup runs on the normal executor. The callbacks below run on the main thread,
        // which is why they use setValue.
        mediaUrlFuture = executors.getNormalExecutor().submit(this::fetchMovieUrl);
        FutureUtil.create(mediaUrlFuture)
                .onSuccess(this::onMovieUrlReady)
                .onError(this::onMovieUrlError)
                .action(executors.getMainThreadExecutor());
    }

    private Vod loadVodDetail(Vod vod) throws Exception {
        Vod result = repository.getVodDetail(vod);
        // Recommendations are fetched in the same background task and published separately with
        // postValue, so they can arrive before the detail result is applied. The limit is 14
        // items.
        recommendations.postValue(repository.getVodListForRecommend(vod, categoryId, 14));
        return result;
    }

    private void toggleFavorite() {
        // Runs on the normal executor through toggleFavoriteAsync. A null result leaves the
        // current vod as it is.
        Vod v = repository.switchVodFav(vod.getValue());
        if (v == null) {
            return;
        }
        vod.postValue(v);
    }

    private void onPlayEpisodeError(Throwable throwable) {
        loading.postValue(false);
        if (throwable instanceof CancellationException) {
            return;
        }
        navigator.showToastResource(R.string.msg_can_not_get_the_url_of_the_video);
    }

    private MediaURL fetchEpisodeUrl(Vod vod, VodSeason season, VodEpisode episode) throws Exception {
        return repository.getEpisodeMovieUrl(vod, season, episode);
    }

    private void onEpisodeUrlReady(VodEpisode episode, Vod vod, VodSeason season, int index, MediaURL url) {
        // A missing URL only clears loading. Unlike the movie path, it shows no toast.
        if (url == null) {
            loading.postValue(false);
            return;
        }

        // Clears the playing flag on all episodes before flagging and saving this one. These
        // repository writes run on the disk-IO executor.
        repository.setAllVodEpisodeNotPlaying();
        episode.isPlaying = true;
        repository.saveVodEpisode(episode);
        // The list position given to playEpisode becomes the episode index in the selection.
        PlaybackSelection playInfo = PlaybackSelection.forEpisode(vod, season, episode, url, index);
        navigator.openPlayer(playInfo);
        loading.postValue(false);
    }

    /**
     * Resolve the media URL of the episode to play for this series: the last
     * watched one if there is a history, else the first episode of the first season.
     *
     * @param v    the series to play
     * @param info output carrier; season + episode + index are set as a side
     *             effect so the caller can start playback from this episode
     * @return the resolved URL, or {@code null} if no episode could be found
     * @throws Exception any repository I/O error
     */
    private MediaURL resolveSeriesUrl(Vod v, PlaybackSelection info) throws Exception {
        VodEpisode e = null;
        VodSeason s = null;
        // With no history the series is started from scratch. A history entry without both the
        // season id and the episode id gives null.
        VodHistory h = repository.getLastSeriesHistory(v.id);
        if (h != null) {
            if (h.seasonDbId != null && h.episodeDbId != null) {
                // step 1: find the last season
                {
                    int page = 0;
                    List<VodSeason> items;
                    // Reads seasons in pages of 14 until a page comes back empty, stopping early
                    // once the history's season is found.
                    while ((items = repository.getSeasonList(v, page++, 14)).size() > 0) {
                        s = ValueUtil.find(items, (x, item) -> item.id.equals(h.seasonDbId));
                        if (s != null) {
                            break;
                        }
                    }
                    if (s == null) {
                        return null;
                    }
                }
                info.season = s;

                // step 2: find the last episode
                {
                    int page = 0;
                    List<VodEpisode> items;
                    // Reads this season's episodes in pages of 14. The while condition has already
                    // advanced page, so page minus one is the page being scanned.
                    while ((items = repository.getEpisodeList(v, s, page++, 14)).size() > 0) {
                        for (int i = 0; i < items.size(); ++i) {
                            e = items.get(i);
                            if (e.id.equals(h.episodeDbId)) {
                                info.episode = e;
                                // Turns the page position into a position within the season. A
                                // match at i = 3 while page is 2 gives (2 - 1) * 14 + 3 = 17.
                                info.index = (page - 1) * 14 + i;
                            }
                        }
                        if (info.episode != null) {
                            break;
                        }
                    }
                    if (info.episode == null) {
                        return null;
                    }
                }
            } else {
                return null;
            }
        } else {
            // have not played, so play the first season, first episode
            List<VodSeason> list = ListDataUtil.getListOrEmpty(getSeasons());
            if (list.isEmpty()) {
                return null;
            }
            // very!!!!!!!!!!!!!!!!! important: set the info.season
            s = info.season = list.get(0);

            // Only the first page is needed, because the first episode is taken at index 0.
            List<VodEpisode> episodes = repository.getEpisodeList(v, s, 0, 14);
            if (episodes.isEmpty()) {
                return null;
            }
            e = info.episode = episodes.get(0);
            info.index = 0;
        }

        // The season and episode set on info above are both needed by onSeriesUrlReady, which
        // reads info.episode after this returns.
        return repository.getEpisodeMovieUrl(v, info.season, info.episode);
    }

    private void onSeriesUrlReady(PlaybackSelection playInfo, MediaURL url) {
        if (url == null) {
            loading.postValue(false);
            return;
        }

        // Completes the selection that resolveSeriesUrl filled on the worker thread. It is then
        // read here, after the future has finished.
        playInfo.mediaUrl = url;

        repository.setAllVodEpisodeNotPlaying();
        playInfo.episode.isPlaying = true;
        repository.saveVodEpisode(playInfo.episode);
        navigator.openPlayer(playInfo);
        loading.postValue(false);
    }

    public void play() {
        Vod v = vod.getValue();
        if (v == null) {
            navigator.showToast("Vod info is miss");
            return;
        }

        // Only Movie and Series start playback. Any other type does nothing.
        switch (v.vodType) {
            case Movie:
                playMovie();
                break;
            case Series:
                playSeries();
                break;
        }
    }

    public void toggleFavoriteAsync() {
        // The task's future is not kept, so cancelLoading cannot cancel a favourite toggle.
        executors.getNormalExecutor().submit(this::toggleFavorite);
    }

    public void playEpisode(VodSeason season, VodEpisode theEpisode, int position) {
        // The VOD is captured now, so a later change to vod does not change which series this
        // request plays.
        final Vod currentVod = vod.getValue();
        if (currentVod == null) {
            return;
        }

        loading.setValue(true);
        mediaUrlFuture = executors.getNormalExecutor().submit(() -> fetchEpisodeUrl(currentVod, season, theEpisode));
        FutureUtil.create(mediaUrlFuture)
                .onSuccess(url -> onEpisodeUrlReady(theEpisode, currentVod, season, position, url))
                .onError(this::onPlayEpisodeError)
                .action(executors.getDiskIOExecutor());
    }

    protected void playSeries() {
        final Vod v = vod.getValue();
        if (v == null) {
            return;
        }

        loading.setValue(true);
        // Created on the main thread and filled in by resolveSeriesUrl on the worker, then handed
        // to onSeriesUrlReady through the future's completion.
        PlaybackSelection playInfo = new PlaybackSelection();
        playInfo.vod = v;
        mediaUrlFuture = executors.getNormalExecutor().submit(() -> resolveSeriesUrl(v, playInfo));
        FutureUtil.create(mediaUrlFuture)
                .onSuccess(url -> onSeriesUrlReady(playInfo, url))
                .onError(this::onUrlError)
                .action(executors.getDiskIOExecutor());
    }

    protected void onVodLoaded(Vod v) {
        vod.setValue(v);
        // notAdult is the inverse of the VOD's adult flag.
        notAdult.setValue(!v.isAdult);
        try {
            // Halves the source rating, so "8.4" becomes 4.2. A missing or unparsable rating
            // becomes 0.
            float val = Float.parseFloat(v.rating);
            rating.setValue(val / 2);
        } catch (Exception e) {
            rating.setValue(0f);
        }
    }

    public void load(Vod v, long cid) {
        // Publishes the VOD passed in straight away, so the screen has something to show before
        // the full detail arrives.
        vod.setValue(v);
        categoryId = cid;
        loading.setValue(true);

        // Series also feed seasonSource and pass the detail through VodDetailCategoryFunction on
        // the normal executor. Movies use the raw detail future.
        if (v.vodType == VodType.Series) {
            seasonSource.setVod(v);
            detailFuture = Futures.transform(fetchVod(v), new VodDetailCategoryFunction(this),
                    executors.getNormalExecutor());
        } else {
            detailFuture = fetchVod(v);
        }
        // hideLoading runs on finish, so loading is cleared whether the fetch succeeds or fails.
        FutureUtil.create(detailFuture)
                .onSuccess(this::onVodLoaded)
                .onFinish(this::hideLoading)
                .action(executors.getMainThreadExecutor());
    }

    public boolean cancelLoading() {
        // Returns false when nothing is loading, which leaves the caller to handle the action
        // itself.
        if (ValueUtil.isTrue(loading)) {
            seasonSource.release();
            FutureUtil.cancel(detailFuture);
            FutureUtil.cancel(mediaUrlFuture);
            loading.setValue(false);
            return true;
        }
        return false;
    }

    protected ListenableFuture<Vod> fetchVod(Vod v) {
        // The detail fetch runs on the disk-IO executor.
        return FutureUtil.asyncTask(() -> loadVodDetail(v), executors.getDiskIOExecutor());
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Float> getRating() {
        return rating;
    }

    public LiveData<List<Vod>> getRecommendations() {
        return recommendations;
    }

    public LiveData<PagedItems<VodSeason>> getSeasons() {
        return seasonSource.getData();
    }

    public int getSeasonCount() {
        // Counts only the seasons currently loaded, not the series total. It returns 0 before any
        // season data arrives.
        List<VodSeason> list = ListDataUtil.getListOrEmpty(seasonSource.getData());
        if (ValueUtil.isListEmpty(list)) {
            return 0;
        } else {
            return list.size();
        }
    }

    public LiveData<Boolean> getNotAdult() {
        return notAdult;
    }

    public LiveData<Vod> getVod() {
        return vod;
    }

    public boolean isEmpty() {
        // True until at least one season has been loaded.
        return getSeasonCount() == 0;
    }

    public Vod prepareVod(Vod v) {
        return resetSeasonState(v);
    }
}
