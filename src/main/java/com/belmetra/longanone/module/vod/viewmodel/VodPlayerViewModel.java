/*
 * Drives playback of a movie or a series episode and keeps its history and progress in the
 * repository. setPlaybackContext stores the selection and, for series, sets up the season and
 * episode lists. attachPlayer then builds a PlaybackHistoryTracker that holds that same
 * PlaybackSelection, so episode changes made on its fields reach the tracker. startPlay loads the
 * saved history on the disk IO executor and then plays at once, restarts from zero, or seeks and
 * asks the user how to start. Playback goes through startPlaybackOrSwitchPlayer, which can fall
 * back to another player type; onPrepared starts the tracker and restores saved tracks, and each
 * updatePosition saves progress.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodHistory;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.common.ListDataUtil;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;
import com.belmetra.longanone.vodlists.EpisodeListModel;
import com.belmetra.longanone.vodlists.SeasonListModel;
import com.belmetra.longanone.options.StartupMode;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.xtream_pure.R;

import app.player.api.AspectRatio;
import app.player.api.PlaybackState;
import app.player.api.Player;
import app.player.api.PlayerType;
import app.player.api.PlayMode;
import app.player.api.TrackInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class VodPlayerViewModel extends BasePlayerViewModel {
    protected final SeasonListModel seasonController;
    protected final EpisodeListModel episodeController;
    protected final QLog log = QLog.build(VodPlayerViewModel.class);
    protected final BroadcastCallbacks progressStore;
    protected PlaybackHistoryTracker historyTracker;
    protected PlaybackSelection playbackContext;
    /**
     * Applied by startByAction once the user picks in the startup dialog; it stays StartOver until
     * a choice is made.
     */
    protected StartupMode startupAction = StartupMode.StartOver;
    /**
     * Chooses what checkHistoryBeforePlay does with a saved record; AskWhenPlay asks only when the
     * saved position is above 5000.
     */
    protected StartupMode resumeBehavior = StartupMode.AskWhenPlay;
    protected final MutableLiveData<String> historyNotice = new MutableLiveData<>();
    public  PlayMode playerMode = PlayMode.Auto;
    protected  boolean resumePromptShown =false;// 标记一次性等内部字段
    protected final List<VodEpisode> episodes = new ArrayList<>();
    /** True while a series plays; shows the season and episode pickers. */
    protected final MutableLiveData<Boolean> seriesFlagLiveData = new MutableLiveData<>(false);
    /** The aspect mode chosen during this playback. */
    protected AspectRatio aspectRatio = AspectRatio.BestFit;

    public VodPlayerViewModel(Context appContext, AppContext newAppContext, IAppExecutors newExecutors, ISettings newSettings, IRepository newRepository, SeasonListModel newSeasonController, EpisodeListModel newEpisodeController, NavigationRouter navigationRouter, BroadcastCallbacks newProgressStore) {
        super(appContext, newAppContext, newExecutors, newSettings, newRepository, navigationRouter);
        progressStore = newProgressStore;
        seasonController = newSeasonController;
        episodeController = newEpisodeController;
    }

    /**
     * Plays only when checkHistoryBeforePlay returned true. False means the startup dialog will
     * decide, or the vod type is neither Movie nor Series.
     */
    private void playIfHistoryChecked(Boolean success) {
        if (success) {
            playCurrentMedia();
        }
    }

    /**
     * Switches to the episode at episodeIndex in the loaded list and returns whether a load began.
     * It returns false for an empty list, an index outside 0..size-1, a null entry or the episode
     * already playing, and it assumes a current episode is set. Otherwise the tracker and player
     * are stopped, position and duration are reset to 0, and the media URL is fetched on the
     * normal executor; onMediaUrlReady then runs the history check again.
     */
    public boolean playEpisode(int episodeIndex) {
        episodeController.clearState();
        Vod currentVod = playbackContext.vod;
        List<VodEpisode> episodeList = ListDataUtil.getListOrEmpty(episodeController.getEpisodes());
        if (ValueUtil.isListEmpty(episodeList)) {
            return false;
        }
        if (episodeIndex < 0 || episodeIndex >= episodeList.size()) {
            return false;
        }

        playbackContext.season = episodeController.getSeason();
        playbackContext.index = episodeIndex;
        VodEpisode episode = episodeList.get(episodeIndex);
        if ((null == episode) || playbackContext.episode.id.equals(episode.id)) {
            return false;
        }
        playbackContext.episode = episode;
        positionLiveData.setValue(0L);
        durationLiveData.setValue(0L);
        historyTracker.stop();
        player.stop();
        // 显示loading动画
        setLoading(true);
        // fetchMediaUrl reads episodeController's season and playbackContext.episode when it runs;
        // both are already set above. The future is kept in loadFuture.
        ListenableFuture<MediaURL> future = executors.getNormalExecutor().submit(() -> fetchMediaUrl(currentVod));
        loadFuture = future;
        FutureUtil.create(future)
                .onSuccess(this::onMediaUrlReady)
                .onError(this::onMediaUrlError)
                .action(executors.getMainThreadExecutor());
        return true;
    }

    /**
     * A selection without a vod or media URL closes the screen and leaves the previous context in
     * place. For series the episode page is 1 + index / 14, so index 20 gives page 2 and index 13
     * gives page 1. The season must be non-null because its name is shown. Both types are passed
     * to progressStore.playVod.
     */
    public void setPlaybackContext(PlaybackSelection context) {
        if (null == context.vod || null == context.mediaUrl) {
            this.router.finishTopActivity();
            return;
        }
        playbackContext = context;
        headerLiveData.setValue(playbackContext.mediaUrl.name);
        switch (context.vod.vodType) {
            case Movie: {
                seriesFlagLiveData.setValue(false);
                break;
            }
            case Series: {
                seriesFlagLiveData.setValue(true);
                int episodePage = 1 + context.index / 14;
                historyNotice.setValue(context.season.name);
                seasonController.setVod(context.vod);
                episodeController.setPage(episodePage);
                episodeController.setLoadingEnabled(false);
                episodeController.setVod(context.vod);
                episodeController.setSeason(context.season);
                episodeController.refresh();
                break;
            }
            default: {
                break;
            }
        }
        progressStore.playVod(context.vod);
    }

    public void reloadEpisodes() {
        episodeController.applyState();
    }

    public void resumePlayback() {
        playCurrentMedia();
    }

    /**
     * Clears the season and episode lists after episodeController.captureState and resets the
     * router; reloadEpisodes later calls applyState on the same controller.
     */
    public void releaseResources() {
        episodeController.captureState();
        episodeController.clearEpisodes();
        seasonController.clearSeasons();
        seasonController.refresh();
        router.resetRouter();
    }

    /**
     * restartFromBeginning only queues the reset on the disk IO executor, so playCurrentMedia does
     * not wait for it.
     */
    public void startOver() {
        historyTracker.restartFromBeginning();
        playCurrentMedia();
    }

    /**
     * playEpisode returns false past the last loaded episode, but the page check below still runs.
     */
    @Override
    public void playNext() {
        int nextIndex = playbackContext.index + 1;
        playEpisode(nextIndex);
        List<VodEpisode> episodeList = ListDataUtil.getListOrEmpty(getEpisodesLiveData());
        // Loads the next page when fewer than 8 episodes remain after the next one. With 14 loaded
        // and nextIndex 13, 1 remains, so it loads.
        if (8 > (episodeList.size() - nextIndex)) {
            reloadSeasonEpisodes();
        }
    }

    @Override
    public void playPrevious() {
        // playEpisode rejects an index of -1, so nothing happens on the first episode.
        playEpisode(playbackContext.index - 1);
    }

    @Override
    protected void startPlay() {
        checkHistory();
    }

    /**
     * History is read on the disk IO executor, and the result is handled on the main-thread
     * executor.
     */
    protected void checkHistory() {
        FutureUtil.create(this::checkHistoryBeforePlay, executors.getDiskIOExecutor())
                .onSuccess(this::playIfHistoryChecked)
                .action(executors.getMainThreadExecutor());
    }

    public void playCurrentMedia() {
        startPlaybackOrSwitchPlayer();
        router.closeCurrentDialog();
    }

    protected void setPlayMode(PlayMode type) {
        playerMode = type;
    }

    public PlayMode getPlayMode() {
        return playerMode;
    }

    /**
     * Reads the VOD default player setting, not the type of the attached player.
     */
    @Override
    public PlayerType getPlayerType() {
        return PlayerType.fromValue(settings.getInt(SettingKeys.VodDefaultPlayer));
    }

    /**
     * historyTracker is null until the first attachPlayer, so stopping before then only stops the
     * base.
     */
    @Override
    public void stopPlayback() {
        super.stopPlayback();
        if (null == historyTracker) {
            return;
        }
        historyTracker.stop();
    }

    @Override
    public void onPlaybackComplete() {
        // A movie closes the screen when it ends. A series moves on only when the vod's process,
        // which the tracker writes as a percentage, is 98 or more; at 97 nothing happens.
        switch (playbackContext.vod.vodType) {
            case Movie: {
                router.finishTopActivity();
                break;
            }
            case Series: {
                if (98 <= playbackContext.vod.process) {
                    playNext();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    public LiveData<ListData<VodEpisode>> getEpisodesLiveData() {
        return episodeController.getEpisodes();
    }

    public LiveData<Boolean> getEpisodeLoadingState() {
        return episodeController.getLoadingState();
    }

    public PlaybackSelection getPlaybackContext() {
        return playbackContext;
    }

    public LiveData<ListData<VodSeason>> getSeasonsLiveData() {
        return seasonController.getSeasons();
    }

    public LiveData<Boolean> getSeasonLoadingState() {
        return seasonController.getLoadingState();
    }

    @Override
    public void close() {
        router.finishTopActivity();
    }

    /**
     * startByAction always runs on the main-thread executor, whatever thread calls this.
     */
    protected void runStartupOnMainThread() {
        executors.getMainThreadExecutor().execute(this::startByAction);
    }

    /**
     * The tracker starts only once the media is prepared, where it creates the record or seeks to
     * it. Saved audio and subtitle ids are applied only when they differ from the player's current
     * ones. For a new record the subtitle may be an "en" track picked by start, which this then
     * selects.
     */
    @Override
    protected void onPrepared() {
        super.onPrepared();
        player.setSurfaceViewSize(getAspectRatio().getValue());
        historyTracker.start();
        VodHistory history = historyTracker.getHistory();
        if (history != null) {
            int audioTrackId = player.getCurrentAudioTrackId();
            if (audioTrackId != history.audioTrackId) {
                player.setAudioTrack(history.audioTrackId);
            }
            int subtitleTrackId = player.getCurrentSubtitleTrackId();
            if (subtitleTrackId != history.subtitleId) {
                player.setSubtitleTrackId(history.subtitleId);
            }
        }
    }

    /**
     * Every base position refresh also saves history through the tracker.
     */
    @Override
    protected void updatePosition() {
        super.updatePosition();
        historyTracker.reportProgress();
    }

    /**
     * When the player can handle the URL, it plays it and marks the vod as started on the disk IO
     * executor. Otherwise, with the ExoPlayer setting, a PlaybackState asking for VlcPlayer with
     * the current aspect ratio is posted. With any other setting, an unsupported-format error is
     * shown with finishTopActivity as its callback.
     */
    protected void startPlaybackOrSwitchPlayer() {
        boolean isStarted = player.canPlay(playbackContext.mediaUrl.cmd);
        if (isStarted) {
            player.playMedia(playbackContext.mediaUrl.cmd);
            FutureUtil.create(this::markPlaybackStarted, executors.getDiskIOExecutor())
                    .action(executors.getMainThreadExecutor());
            return;
        }
        if (getPlayerType() == PlayerType.ExoPlayer) {
            playbackState.setValue(new PlaybackState(PlayerType.VlcPlayer, getAspectRatio()));
            log.e("auto change the player: " + PlayerType.VlcPlayer);
            return;
        }
        log.e("not support: " + playbackContext.mediaUrl.cmd);
        router.showErrorResource(R.string.msg_not_support_format, router::finishTopActivity);
    }

    /**
     * Also returned as the retry delay.
     */
    public long getRefreshInterval() {
        return 2000;
    }

    /** The tracker is made for each player before the media starts on it. */
    @Override
    public void attachPlayer(Player newPlayer) {
        createHistoryTracker(newPlayer);
        super.attachPlayer(newPlayer);
    }

    /**
     * Captures the current playbackContext object. setPlaybackContext must run before
     * attachPlayer, because the tracker does not see a later replacement of the field.
     */
    public void createHistoryTracker(Player player) {
        historyTracker = new PlaybackHistoryTracker(playbackContext, player, appContext, executors, repository);
    }

    @Override
    public void onPreviousItem() {
        playPrevious();
    }

    @Override
    public void onNextItem() {
        playNext();
    }

    @Override
    public long getRetryDelay() {
        return getRefreshInterval();
    }

    @Override
    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Kept only in this field, so each new view model starts at BestFit.
     */
    @Override
    protected void saveAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public LiveData<Boolean> getSeriesFlag() {
        return seriesFlagLiveData;
    }

    public void reloadSeasonEpisodes() {
        episodeController.loadMore();
    }

    /**
     * Only the current season reopens at the page that holds the playing episode (1 + index / 14,
     * so index 27 gives 2); any other season starts at page 0. playbackContext.season must be
     * non-null.
     */
    public void selectSeason(VodSeason season) {
        episodeController.setSeason(season);
        episodeController.clearEpisodes();
        int page = season.id.equals(playbackContext.season.id) ? (1 + playbackContext.index / 14) : 0;
        episodeController.setPage(page);
        episodeController.refresh();
    }

    public void reloadSeasons() {
        seasonController.refresh();
    }

    /**
     * Opens the audio and subtitle picker (VodSourceSelectFragment through the router) with the
     * playing media's tracks; each list marks the row of the current track.
     */
    public void showTrackPicker() {
        List<TrackInfo> audio = player.getAudioTrackList();
        List<TrackInfo> subtitles = player.getSubtitleTrackList();
        router.setPlaylist(audio, rowOf(audio, player.getCurrentAudioTrackId()), subtitles,
                rowOf(subtitles, player.getCurrentSubtitleTrackId()));
    }

    /**
     * Returns the index of the first track whose id equals trackId, as computed by
     * ValueUtil.index.
     */
    private static int rowOf(List<TrackInfo> tracks, int trackId) {
        return ValueUtil.index(tracks, (i, track) -> track.getId() == trackId);
    }

    /**
     * Only a real change is applied, and it is then saved to history at once through the tracker.
     */
    public void selectAudioTrack(int trackId) {
        if (trackId != player.getCurrentAudioTrackId()) {
            player.setAudioTrack(trackId);
            historyTracker.onAudioTrackChanged(trackId);
        }
    }

    public void selectSubtitleTrack(int trackId) {
        if (trackId != player.getCurrentSubtitleTrackId()) {
            player.setSubtitleTrackId(trackId);
            historyTracker.onSubtitleTrackChanged(trackId);
        }
    }

    /**
     * Runs on the disk IO executor. For series, every episode is first marked not playing so that
     * only the current one is, and its process is set to 1. The vod joins the history list with
     * the current time; a process of 0 or less becomes 1, and a higher one is kept.
     */
    private void markPlaybackStarted() {
        // 如果是连续剧，设置所有播放状态为0，及当前播放状态为1
        if (playbackContext.vod.vodType == VodType.Series) {
            repository.setAllVodEpisodeNotPlaying();
            playbackContext.episode.isPlaying = true;
            playbackContext.episode.process = 1;
            repository.saveVodEpisode(playbackContext.episode);
        }
        playbackContext.vod.isHistory = true;
        playbackContext.vod.addHistoryTime = appContext.now();
        Vod vod = playbackContext.vod;
        if (vod.process <= 0) {
            vod.process = 1;
        }
        repository.saveVod(vod);
    }

    /**
     * Resume plays from where resumeFromHistory already sought, and StartOver resets history
     * first; any other value does nothing.
     */
    private void startByAction() {
        switch (startupAction) {
            case Resume: {
                resumePlayback();
                break;
            }
            case StartOver: {
                startOver();
                break;
            }
            default: {
                break;
            }
        }
    }

    private void setStartupAction(StartupMode action) {
        startupAction = action;
        runStartupOnMainThread();
    }

    /**
     * The dialog shows only on the first call for each view model; later calls repeat the stored
     * startupAction without asking.
     */
    public void showStartupChoice() {
        if (resumePromptShown) {
            runStartupOnMainThread();
            return;
        }

        resumePromptShown = true;
        router.showStartupOptions(this::setStartupAction);
    }

    /**
     * Throws on repository failure; the error arrives in onMediaUrlError.
     */
    private MediaURL fetchMediaUrl(Vod vod) throws Exception {
        return repository.getEpisodeMovieUrl(vod, episodeController.getSeason(), playbackContext.episode);
    }

    /**
     * Runs on the main thread, so the new URL and title are in place before the history check
     * plays them.
     */
    private void onMediaUrlReady(MediaURL url) {
        playbackContext.mediaUrl = url;
        headerLiveData.setValue(url.name);
        checkHistory();
    }

    /**
     * A CancellationException only hides loading; any other error shows a message and closes the
     * screen.
     */
    private void onMediaUrlError(Throwable err) {
        loadingLiveData.setValue(false);
        if (err instanceof CancellationException) {
            return;
        }
        router.showErrorResource(R.string.msg_can_not_get_the_url_of_the_video, router::finishTopActivity);
    }

    /**
     * Runs on the disk IO executor and returns whether to play now. Movies use the vod's last
     * history, series the current episode's; null means none, and the tracker then creates a
     * record in start. Resume plays from the saved point, and StartOver queues a reset and plays.
     * AskWhenPlay with a position of, for example, 60000 returns false and posts
     * resumeFromHistory, while with 3000 it plays at once. Other vod types or modes return false
     * and nothing plays.
     */
    private Boolean checkHistoryBeforePlay() throws Exception {
        VodHistory history;
        switch (playbackContext.vod.vodType) {
            case Movie: {
                history = repository.getMovieLastHistory(playbackContext.vod.id);
                break;
            }
            case Series: {
                history = repository.getSeriesHistory(playbackContext.vod.id, playbackContext.episode.id);
                break;
            }
            default: {
                return false;
            }
        }
        historyTracker.setHistory(history);
        switch (resumeBehavior) {
            case Resume://从上次播放点继续
                return true;
            case StartOver://从0开始播放
                historyTracker.restartFromBeginning();
                return true;
            case AskWhenPlay://播放前询问
                if (history != null && history.position > 5000) {
                    handler.post(() -> resumeFromHistory(history));
                    return false;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Seeks to the saved point first; the choice then either plays from there or, with StartOver,
     * resets history and plays.
     */
    private void resumeFromHistory(VodHistory history) {
        seekTo(history.position);
        showStartupChoice();
    }
}
