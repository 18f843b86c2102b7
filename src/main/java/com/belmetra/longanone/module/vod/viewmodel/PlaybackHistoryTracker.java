/*
 * Keeps a VodHistory record in step with playback on one player. start either builds and inserts a
 * new record from the player's media and tracks or, for a record already loaded, seeks once to its
 * saved position; it then arms a 5000 ms tick on the main looper. Each tick, and each outside
 * reportProgress call, copies duration, position and time into the record, saves it on the disk IO
 * executor and re-arms the tick. Progress is also written as a percentage into the shared
 * PlaybackSelection's vod and episode. setHistory must come before start for a saved record to be
 * resumed; stop cancels the tick.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodEpisode;
import com.belmetra.lib.commons.cherry.api.entiy.VodHistory;
import com.belmetra.lib.commons.cherry.api.entiy.VodSeason;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.playback.PlaybackSelection;

import app.player.api.Player;
import app.player.api.TrackInfo;

import java.util.List;
import java.util.stream.Collectors;

// 定时把播放进度写入历史记录
public class PlaybackHistoryTracker {
    /**
     * Every message on this main-looper handler goes to handleTick; code 1 is the progress tick.
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper(), this::handleTick);
    private final PlaybackSelection playbackContext;
    private final Player player;
    private final AppContext appContext;
    private final IAppExecutors executors;
    private final IRepository repository;
    /**
     * Null until setHistory or start supplies one; reportProgress and the track-change methods
     * dereference it, so start or setHistory must come first.
     */
    private VodHistory history;
    /**
     * Set once start has handled a loaded record, which blocks further seeks; stop clears it, so
     * the next start seeks to the saved position again.
     */
    private boolean resumed = false;

    public PlaybackHistoryTracker(PlaybackSelection playbackContext, Player player, AppContext appContext, IAppExecutors executors, IRepository repository) {
        this.playbackContext = playbackContext;
        this.player = player;
        this.appContext = appContext;
        this.executors = executors;
        this.repository = repository;
    }

    /**
     * Runs on the disk IO executor. The percentage uses integer division: position 30000 of
     * duration 120000 gives 25, and position 500 of 120000 gives 0, which is raised to 1 so a
     * started title keeps a non-zero process. With a duration of 0 only the history row is saved,
     * which avoids dividing by zero.
     */
    private void saveProgress() {
        repository.saveHistory(history);
        if (0 < history.duration) {
            int percentage = (int) ((100 * history.position) / history.duration);
            percentage = Math.max(percentage, 1);
            playbackContext.vod.process = percentage;
            repository.saveVod(playbackContext.vod);
            if (playbackContext.episode != null) {
                playbackContext.episode.process = percentage;
                repository.saveVodEpisode(playbackContext.episode);
            }
        }
    }

    /**
     * Removing first keeps a single pending tick when the save finishes after handleTick has
     * already queued one.
     */
    private void scheduleTick() {
        tickHandler.removeMessages(1);
        tickHandler.sendEmptyMessageDelayed(1, 5000);
    }

    /**
     * Runs on the disk IO executor. It sets position 0 and process 1, the same floor saveProgress
     * keeps, so the title still counts as started. It needs a non-null history.
     */
    private void restartHistory() {
        history.position = 0;
        history.lastUpdateTime = appContext.now();
        repository.saveHistory(history);
        playbackContext.vod.process = 1;
        repository.saveVod(playbackContext.vod);
        if (playbackContext.episode != null) {
            playbackContext.episode.process = 1;
            repository.saveVodEpisode(playbackContext.episode);
        }
    }

    /**
     * Keeps the Long that saveHistory returns as the record's id, so later saves from saveProgress
     * pass the record with that id.
     */
    private Long saveNewHistory() throws Exception {
        return (history.id = repository.saveHistory(history));
    }

    /**
     * The keyword is matched against lower-cased labels, so it must be given in lower case.
     * Returns the first match in the player's list order, or null when there are no subtitle
     * tracks or none match.
     */
    protected TrackInfo findSubtitleTrack(String keyword) {
        List<TrackInfo> trackInfoList = player.getSubtitleTrackList();
        if (trackInfoList.isEmpty()) {
            return null;
        }
        List<TrackInfo> englishList = trackInfoList.stream().filter((item) -> {
            return item.getLabel() != null && item.getLabel().toLowerCase().contains(keyword);
        }).collect(Collectors.toList());
        if (englishList.isEmpty()) {
            return null;
        }
        return englishList.get(0);
    }

    public VodHistory getHistory() {
        return history;
    }

    /**
     * Consumes every message by returning true but acts only on code 1. While no record exists it
     * keeps re-arming every 5000 ms; once one exists, reportProgress saves it.
     */
    public boolean handleTick(Message message) {
        if (1 != message.what) {
            return true;
        }

        if (null != history) {
            reportProgress();
        }
        tickHandler.sendEmptyMessageDelayed(1, 5000);
        return true;
    }

    /**
     * Pending ticks are cleared so none fires while the save runs; scheduleTick arms the next one
     * after the save finishes. A negative player duration is stored as 0, and the position is
     * passed to ValueUtil.getLimitValue with the bounds 0 and that duration.
     */
    public void reportProgress() {
        tickHandler.removeMessages(1);
        history.duration = Math.max(player.getMediaDuration(), 0L);
        history.position = ValueUtil.getLimitValue(player.getMediaCurrentPosition(), 0L, history.duration);
        history.lastUpdateTime = appContext.now();
        FutureUtil.create(this::saveProgress, executors.getDiskIOExecutor())
                .onFinish(this::scheduleTick)
                .action(executors.getMainThreadExecutor());
    }

    /**
     * Saves at once instead of waiting for the next tick.
     */
    public void onAudioTrackChanged(int audioId) {
        history.audioTrackId = audioId;
        reportProgress();
    }

    public void onSubtitleTrackChanged(int subtitleTrackId) {
        history.subtitleId = subtitleTrackId;
        reportProgress();
    }

    /**
     * The reset is queued on the disk IO executor and does not re-arm the tick.
     */
    public void restartFromBeginning() {
        FutureUtil.create(this::restartHistory, executors.getDiskIOExecutor())
                .action(executors.getMainThreadExecutor());
    }

    public void setHistory(VodHistory history) {
        this.history = history;
    }

    /**
     * A new record takes the vod id and type, and season and episode ids only for series. Its
     * subtitle is the first track whose label contains "en", or the player's current one when none
     * does, and it is inserted on the disk IO executor. For a loaded record, a position above 5000
     * is sought only on the first start after construction or stop.
     */
    public void start() {
        tickHandler.removeMessages(1);
        if (null == history) {
            history = new VodHistory();
            history.vodId = playbackContext.vod.id;
            history.vodType = playbackContext.vod.vodType;
            if (history.vodType == VodType.Series) {
                if (null != playbackContext.season) {
                    history.seasonDbId = playbackContext.season.id;
                }
                if (null != playbackContext.episode) {
                    history.episodeDbId = playbackContext.episode.id;
                }
            }
            // Stored unclamped here; reportProgress later stores a negative value as 0.
            history.duration = player.getMediaDuration();
            history.audioTrackId = player.getCurrentAudioTrackId();
            TrackInfo trackInfo = findSubtitleTrack("en");
            if (null == trackInfo) {
                history.subtitleId = player.getCurrentSubtitleTrackId();
            } else {
                history.subtitleId = trackInfo.getId();
            }
            history.lastUpdateTime = appContext.now();
            executors.getDiskIOExecutor().submit(this::saveNewHistory);
        } else {
            if ((5000 < history.position) && !resumed) {
                player.seekTo(history.position);
            }
            resumed = true;
        }
        tickHandler.sendEmptyMessageDelayed(1, 5000);
    }

    public void stop() {
        resumed = false;
        tickHandler.removeMessages(1);
    }
}
