/*
 * Holds the shared player logic for the player screens. startPlayback publishes a PlaybackState;
 * the screen builds a Player from it and passes that player to attachPlayer, which listens to it
 * and calls the subclass's startPlay. Player events go through onPlayerEvent, and a main-thread
 * Handler runs the one-second position refresh, delayed retries and debounced seeks. The loading,
 * playing, position, duration and progress LiveData are written only on the main thread.
 * stopPlayback saves the position into the state, and resumePlayer seeks back to it once the new
 * player is ready. pendingSeek ties forward, backward and the refresh together.
 */
package com.belmetra.longanone.ui.player.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.ui.status.ClockLiveData;
import com.google.common.util.concurrent.ListenableFuture;

import app.player.api.AspectRatio;
import app.player.api.PlaybackState;
import app.player.api.Player;
import app.player.api.PlayerEvent;
import app.player.api.PlayerType;

/**
 * Base of the player screens' view models. It publishes the PlaybackState the screen builds a
 * player from (engine and aspect of getPlayerType/getAspectRatio), drives the attached Player
 * (start, pause, seek, retry, stop) and turns its events into the loading, position and duration
 * values the controls show.
 */
public abstract class BasePlayerViewModel extends ViewModel {
    /** Position refresh while playing, every second. */
    protected static final int MSG_UPDATE_POSITION = 1;
    /** Retry after an error, after getRetryDelay. */
    protected static final int MSG_RETRY = 2;
    /** Seek to msg.obj (Long), sent by requestSeek overrides that debounce. */
    protected static final int MSG_SEEK = 3;
    /** Step of forward and backward, in ms. */
    protected static final long SEEK_STEP = 10000L;

    protected final Context context;
    protected final AppContext appContext;
    protected final IAppExecutors executors;
    protected final ISettings settings;
    protected final IRepository repository;
    protected final NavigationRouter router;

    /**
     * Starts true, so the spinner shows until the first READY. getLoading and getIsBuffering
     * return this same object.
     */
    protected final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(true);
    protected final MutableLiveData<String> headerLiveData = new MutableLiveData<>();
    protected final MutableLiveData<Long> positionLiveData = new MutableLiveData<>(0L);
    /**
     * Null until onPrepared. updateProgress treats null as 0%.
     */
    protected final MutableLiveData<Long> durationLiveData = new MutableLiveData<>();
    protected final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>(0);
    protected final MutableLiveData<Boolean> controlsVisible = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> playing = new MutableLiveData<>(false);
    /**
     * Null until startPlayback, so resumePlayer, stopPlayback and setAspectRatio all check for
     * null.
     */
    protected final MutableLiveData<PlaybackState> playbackState = new MutableLiveData<>();
    protected final ClockLiveData clockLiveData;

    /**
     * Null before attachPlayer and after stopPlayback or onCleared. Every public control checks
     * it, apart from updatePosition.
     */
    protected Player player;
    /**
     * Set by subclasses and cancelled by stop and onCleared.
     */
    protected ListenableFuture<MediaURL> loadFuture;
    /** Target of the seek in progress, or -1; forward and backward step from it. */
    protected long pendingSeek = -1;
    /** Position to seek to once a player built by resumePlayer is prepared, or -1. */
    private long resumePosition = -1;

    /**
     * Bound to the main looper, so handleMessage may call setValue and touch the player directly.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    public BasePlayerViewModel(Context context, AppContext appContext, IAppExecutors executors,
                               ISettings settings, IRepository repository, NavigationRouter router) {
        this.context = context;
        this.appContext = appContext;
        this.executors = executors;
        this.settings = settings;
        this.repository = repository;
        this.router = router;
        this.clockLiveData = new ClockLiveData(context);
    }

    /** An error of the player: the default retries after getRetryDelay. */
    protected void onPlaybackError() {
        // Removing the pending retry first means repeated errors leave a single retry and restart
        // its delay.
        handler.removeMessages(MSG_RETRY);
        handler.sendEmptyMessageDelayed(MSG_RETRY, getRetryDelay());
    }

    public abstract void onPreviousItem();

    public abstract void onNextItem();

    /** The media reached its end. */
    public abstract void onPlaybackComplete();

    public abstract long getRetryDelay();

    /** Leaves the player screen. */
    public abstract void close();

    public abstract AspectRatio getAspectRatio();

    /** The engine the next player is built with. */
    public abstract PlayerType getPlayerType();

    /** Hands the media to the attached player. */
    protected abstract void startPlay();

    protected abstract void saveAspectRatio(AspectRatio aspectRatio);

    /** Stops the player and the position refresh. */
    public void stop() {
        // Null clears every message, including a pending retry, seek or position refresh.
        handler.removeCallbacksAndMessages(null);
        FutureUtil.cancel(loadFuture);
        if (player != null) {
            player.stop();
        }
        playing.setValue(false);
    }

    /** Seeks the player to value (ms); overrides may debounce through MSG_SEEK. */
    protected void requestSeek(long value) {
        showSeekPosition(value);
        seekTo(value);
    }

    protected void updatePosition() {
        // postValue delivers later, while updateProgress just after it sets the progress at once.
        positionLiveData.postValue(player.getMediaCurrentPosition());
    }

    /** The player is ready: duration known, position refresh started. */
    protected void onPrepared() {
        loadingLiveData.setValue(false);
        durationLiveData.setValue(player.getMediaDuration());
        // Only a positive saved position triggers a seek. Both 0 and -1 start from the beginning.
        if (resumePosition > 0) {
            player.seekTo(resumePosition);
        }
        // Cleared so that a later READY, such as after buffering, does not seek back again.
        resumePosition = -1;
        // Removing before sending keeps a single refresh loop even though READY can arrive many
        // times.
        handler.removeMessages(MSG_UPDATE_POSITION);
        handler.sendEmptyMessage(MSG_UPDATE_POSITION);
    }

    public LiveData<PlaybackState> getPlaybackState() {
        return playbackState;
    }

    /** Starts a first playback: the screen builds a player for the state and attaches it. */
    public void startPlayback() {
        // A fresh state each time, so a position saved by an earlier stopPlayback is dropped.
        playbackState.setValue(new PlaybackState(getPlayerType(), getAspectRatio()));
    }

    /** Takes a newly built player and starts the media on it. */
    public void attachPlayer(Player newPlayer) {
        // Only a different old player is released, so re-attaching the same instance keeps it
        // alive.
        if (player != null && player != newPlayer) {
            player.release();
        }
        player = newPlayer;
        // onPlayerEvent ignores events from any other instance, so a released player cannot change
        // the state.
        player.setPlayerListener(this::onPlayerEvent);
        loadingLiveData.setValue(true);
        startPlay();
    }

    /** Takes a player rebuilt after the screen came back and resumes at the saved position. */
    public void resumePlayer(Player newPlayer) {
        PlaybackState state = playbackState.getValue();
        attachPlayer(newPlayer);
        // Set after attachPlayer, so it is read only by an onPrepared that runs after this method
        // returns.
        resumePosition = state == null ? -1 : state.getPosition();
    }

    /** The screen stops: the position is kept in the state and the player released. */
    public void stopPlayback() {
        PlaybackState state = playbackState.getValue();
        if (player != null) {
            if (state != null) {
                // The position must be read before stop and release make it unavailable.
                state.setPosition(player.getMediaCurrentPosition());
            }
            stop();
            player.release();
            // Cleared so the refresh loop, retries and controls all see no player.
            player = null;
        }
    }

    public void playOrPause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
            playing.setValue(false);
        } else {
            // A player that is not playing is resumed with replay, whether it was paused or had
            // ended.
            player.replay();
            playing.setValue(true);
        }
    }

    public void forward() {
        // Steps from a pending target when one exists, so two quick presses from 30000 give 40000
        // and then 50000. There is no upper clamp at the duration.
        requestSeek(currentSeekBase() + SEEK_STEP);
    }

    public void backward() {
        // Clamped at 0: from 4000, max(0, -6000) gives 0.
        requestSeek(Math.max(0, currentSeekBase() - SEEK_STEP));
    }

    private long currentSeekBase() {
        if (pendingSeek >= 0) {
            return pendingSeek;
        }
        // Without a player, steps start from 0.
        return player == null ? 0 : player.getMediaCurrentPosition();
    }

    public void seekTo(long value) {
        // Clearing pendingSeek lets the refresh loop show the player's position again.
        pendingSeek = -1;
        if (player != null) {
            player.seekTo(value);
        }
    }

    /** Shows value as the position while a seek is pending. */
    public void showSeekPosition(long value) {
        // While this is set, the refresh loop at MSG_UPDATE_POSITION leaves the shown position
        // alone.
        pendingSeek = value;
        positionLiveData.setValue(value);
        updateProgress(value);
    }

    public void onBackPressed() {
        close();
    }

    public void onControllerShown() {
        controlsVisible.setValue(true);
    }

    public void onControllerHidden() {
        controlsVisible.setValue(false);
    }

    public void playNext() {
        onNextItem();
    }

    public void playPrevious() {
        onPreviousItem();
    }

    /** Sets the aspect mode on the player, keeps it in the state and saves it. */
    public void setAspectRatio(AspectRatio aspectRatio) {
        PlaybackState state = playbackState.getValue();
        if (state != null) {
            state.setAspectRatio(aspectRatio);
        }
        if (player != null) {
            // Applied to the player at once, while the state keeps it for a player built later.
            player.setSurfaceViewSize(aspectRatio.getValue());
        }
        // Saved even when there is no state and no player.
        saveAspectRatio(aspectRatio);
    }

    public void setLoading(boolean loading) {
        loadingLiveData.setValue(loading);
    }

    /** Played part in percent (0..100). */
    public LiveData<Integer> getProgress() {
        return progressLiveData;
    }

    public LiveData<Long> getPosition() {
        return positionLiveData;
    }

    public LiveData<Long> getDuration() {
        return durationLiveData;
    }

    public LiveData<String> getTitle() {
        return headerLiveData;
    }

    public LiveData<ClockLiveData.TimeText> getClock() {
        return clockLiveData;
    }

    public LiveData<Boolean> getControlsVisible() {
        return controlsVisible;
    }

    public LiveData<Boolean> getLoading() {
        return loadingLiveData;
    }

    public LiveData<Boolean> getIsPlaying() {
        return playing;
    }

    public LiveData<Boolean> getIsBuffering() {
        return loadingLiveData;
    }

    protected void onPlayerEvent(Player source, PlayerEvent event) {
        // Drops late events from a player that has been replaced or released.
        if (source != player) {
            return;
        }
        switch (event.getType()) {
            case EVENT_PLAYBACK_STATE_CHANGED:
                // The data of this event type must be an Integer, or the cast throws.
                int state = (Integer) event.getData();
                if (state == PlayerEvent.STATE_BUFFERING) {
                    loadingLiveData.setValue(true);
                } else if (state == PlayerEvent.STATE_READY) {
                    playing.setValue(true);
                    onPrepared();
                } else if (state == PlayerEvent.STATE_ENDED && !Boolean.TRUE.equals(loadingLiveData.getValue())) {
                    // Not while a new media loads: the stop before it may report an end too.
                    playing.setValue(false);
                    handler.removeMessages(MSG_UPDATE_POSITION);
                    onPlaybackComplete();
                }
                break;
            case EVENT_IS_LOADING_CHANGED:
                // Null data counts as false.
                loadingLiveData.setValue(Boolean.TRUE.equals(event.getData()));
                break;
            case EVENT_PLAYER_ERROR:
                // Loading and playing are cleared and the refresh stopped before onPlaybackError
                // schedules the retry.
                loadingLiveData.setValue(false);
                playing.setValue(false);
                handler.removeMessages(MSG_UPDATE_POSITION);
                onPlaybackError();
                break;
        }
    }

    private void updateProgress(long position) {
        Long duration = durationLiveData.getValue();
        if (duration == null || duration <= 0) {
            progressLiveData.setValue(0);
        } else {
            // The arithmetic is in long, so large positions do not overflow. Position 45000 of
            // duration 90000 gives 50, and 120000 of 90000 gives 133, clamped to 100.
            progressLiveData.setValue((int) Math.max(0, Math.min(100, position * 100 / duration)));
        }
    }

    private boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_POSITION:
                if (player != null) {
                    // Skipped while a seek is pending, so the shown seek target is not overwritten
                    // by the old position.
                    if (pendingSeek < 0) {
                        updatePosition();
                        updateProgress(player.getMediaCurrentPosition());
                    }
                    // Rescheduled only while a player exists, so the loop ends once player is
                    // null.
                    handler.sendEmptyMessageDelayed(MSG_UPDATE_POSITION, 1000L);
                }
                return true;
            case MSG_RETRY:
                // A retry is dropped if the player was stopped and cleared in the meantime.
                if (player != null) {
                    loadingLiveData.setValue(true);
                    startPlay();
                }
                return true;
            case MSG_SEEK:
                // msg.obj must be a Long, or the cast throws.
                seekTo((Long) msg.obj);
                return true;
        }
        // Unknown message codes are left unhandled.
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Pending messages and the load go first, so nothing runs on a released player.
        handler.removeCallbacksAndMessages(null);
        FutureUtil.cancel(loadFuture);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
