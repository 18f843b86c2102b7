/*
 * Runs a pre-roll ad before a VOD and gates skipping behind a countdown that follows playback
 * progress. bindPlayInfo must run before startPlay, because it stores the selection whose ad URL
 * is played and sets the must-watch budget. startPlay then starts a main-thread tick loop that
 * reads the player position, counts the budget down and publishes countdownText. When the budget
 * reaches zero it sets skippable and stops. skipAd, and the natural end of the ad, both leave the
 * ad screen and open the VOD player with the same selection.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Ad;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;
import com.belmetra.longanone.router.NavigationRouter;

import app.player.api.AspectRatio;
import app.player.api.PlayMode;
import app.player.api.PlayerType;

public class VodAdPlayerViewModel extends BasePlayerViewModel {
    /**
     * Placeholder text shown until the first tick that sees a non-zero player position.
     */
    protected final MutableLiveData<String> countdownText = new MutableLiveData<>(" - s");
    protected final MutableLiveData<Boolean> skippable = new MutableLiveData<>(false);
    protected PlaybackSelection playInfo;
    /**
     * Must-watch budget in milliseconds. It stays at 7 seconds unless bindPlayInfo parses a value
     * from the ad.
     */
    private long mustWatchMillis = 7 * 1000;
    /**
     * Milliseconds still to be watched. It drops by 1000 for each second of advance in playback
     * position, not wall-clock time.
     */
    private long remainingMillis = mustWatchMillis;
    /**
     * Player position at the last countdown step, used to detect one full second of progress.
     */
    private long lastPosition = 0L;

    public VodAdPlayerViewModel(Context context, AppContext appContext, IAppExecutors executors, ISettings settings, IRepository repository, NavigationRouter navigationRouter) {
        super(context, appContext, executors, settings, repository, navigationRouter);
        playing.setValue(false);
    }

    @Override
    protected void startPlay() {
        // Throws if bindPlayInfo has not been called, because playInfo is still null.
        player.playMedia(playInfo.mediaUrl.ad.cmd);
        // Starts the countdown loop together with playback.
        scheduleTick();
    }

    protected void onStart() {
        startPlayback();
    }

    protected void onPlayInfoChanged(PlayMode policy) {
    }

    public void onReady() {
    }

    public void onHide() {
    }

    public void onRelease() {
    }

    @Override
    public void onPlaybackComplete() {
        // Leaves the ad screen first, so the VOD player replaces it rather than stacking on top of
        // it.
        router.goBack();
        router.openVodPlayer(playInfo);
    }

    public long getUpdateInterval() {
        return 1000L;
    }

    /**
     * Also true when the ad gives a zero or negative must-watch value, so skipping is allowed at
     * once.
     */
    public boolean isCountdownFinished() {
        return remainingMillis <= 0;
    }

    public void skipAd() {
        // Calls made before the countdown ends are ignored. The UI is expected to follow
        // getSkippable.
        if (!isCountdownFinished()) {
            return;
        }
        router.goBack();
        router.openVodPlayer(playInfo);
    }

    public void bindPlayInfo(PlaybackSelection playInfo) {
        this.playInfo = playInfo;
        Ad ad = playInfo.mediaUrl.ad;
        // "all" gives a fixed 100-second budget. A numeric string is read as seconds, so "5" gives
        // 5000 ms.
        if ("all".equals(ad.mustWatch)) {
            mustWatchMillis = 100 * 1000;
        } else {
            try {
                // If parsing fails, mustWatchMillis keeps its previous value, which is the
                // 7-second default on a fresh instance.
                mustWatchMillis = Integer.parseInt(ad.mustWatch) * 1000;
            } catch (NumberFormatException ignore) {
            }
        }
        // Resets the countdown, so rebinding restarts the budget.
        remainingMillis = mustWatchMillis;
    }

    public PlayMode getPlayMode() {
        return PlayMode.Auto;
    }

    public LiveData<Boolean> getSkippable() {
        return skippable;
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.fromValue(settings.getInt(SettingKeys.VodDefaultPlayer));
    }

    @Override
    public void onPreviousItem() {
    }

    @Override
    public void onNextItem() {
    }

    @Override
    public long getRetryDelay() {
        // Retries use the same one-second interval as updates.
        return getUpdateInterval();
    }

    /** Back during the ad leaves the ad screen. */
    @Override
    public void close() {
        router.goBack();
    }

    @Override
    public AspectRatio getAspectRatio() {
        return AspectRatio.BestFit;
    }

    @Override
    protected void saveAspectRatio(AspectRatio aspectRatio) {
    }

    public LiveData<String> getCountdownText() {
        return countdownText;
    }

    protected void scheduleTick() {
        // Removes any pending tick of message 1 first, so only one tick is ever queued even if
        // startPlay runs again.
        tickHandler.removeMessages(1);
        // Ticks every 200 ms, which is finer than the one-second step, so a second of progress is
        // noticed soon after it happens.
        tickHandler.sendMessageDelayed(tickHandler.obtainMessage(1), 200L);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // don't care background task anymore when vm removing
        tickHandler.removeCallbacksAndMessages(null);
    }

    // Ticks on the main thread to update the countdown UI.
    @SuppressLint("HandlerLeak")
    private final Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            long pos = player.getMediaCurrentPosition();
            player.getMediaDuration();
            // Position 0 means the ad has not started yet, so the countdown waits and only
            // reschedules.
            if (pos != 0) {
                // Shown before the decrement. With a 5000 ms budget the first second of playback
                // shows "5 s", and the next tick shows "4 s".
                int remaining = (int) (remainingMillis / 1000);
                countdownText.setValue(remaining + " s");
                if (isCountdownFinished()) {
                    // stop ticking once the ad can be skipped
                    skippable.setValue(true);
                    return;
                }
                // Counts only when the position has moved at least 1000 ms past lastPosition.
                // Pauses and buffering therefore do not use up the budget.
                if (pos - lastPosition >= 1000) {
                    lastPosition = pos;
                    remainingMillis -= 1000;
                }
            }

            // Keeps the loop running until the countdown finishes or onCleared removes the queued
            // message.
            scheduleTick();
        }
    };
}
