/*
 * Plays a channel's time-shift recording from its url. setData stores the channel and recording,
 * and startPlay hands the url to the player. onPrepared jumps to one minute before the end and
 * stamps the time, so updatePosition can derive the position from elapsed time. Seek requests are
 * clamped and delayed through the handler, completion closes the screen once, errors stop
 * playback, and aspect-ratio changes are saved on the disk executor.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import android.content.Context;
import android.os.Message;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvTimeShift;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

import app.player.api.AspectRatio;
import app.player.api.PlayerType;

public class IptvTimeShiftPlayerViewModel extends BasePlayerViewModel {
    protected TvChannel channel;
    protected TvTimeShift timeShift;

    /**
     * The flag when close
     */
    protected boolean closed = false;

    /**
     * The time stamp when playback was prepared
     */
    protected long lastTimeStamp = 0;

    public IptvTimeShiftPlayerViewModel(Context context,
                                        AppContext appContext, IAppExecutors executors, ISettings settings,
                                        IRepository repository, NavigationRouter router) {
        super(context, appContext, executors, settings, repository, router);
        loadingLiveData.setValue(false);
    }


    @Override
    protected void onPlaybackError() {
        this.stop();
    }

    @Override
    public void onPreviousItem() {
    }

    @Override
    protected void requestSeek(long value) {
        // Without a known duration no limit can be set, so the request is ignored; with a 600000
        // ms duration, a request of 595000 is clamped to 590000.
        if (getDuration().getValue() == null) {
            return;
        }

        // Keep the seek target at least ten seconds before the end
        value = ValueUtil.getLimitValue(value, 0, getDuration().getValue() - 10000L);

        // Any queued seek message is dropped, so quick successive requests collapse into the last
        // one, sent 500 ms later.
        handler.removeMessages(3);
        // The target is shown at once while the real seek waits.
        this.showSeekPosition(value);
        Message message = handler.obtainMessage(3, value);
        handler.sendMessageDelayed(message, 500L);
    }

    @Override
    public void onPlaybackComplete() {
        close();
    }

    @Override
    public long getRetryDelay() {
        return 2000;
    }

    /**
     * Before onPrepared, lastTimeStamp is 0, so the elapsed term is the whole clock value.
     */
    @Override
    protected void updatePosition() {
        // Position is the start point (one minute before the end) plus the time since prepare,
        // e.g. 600000 ms duration with 5000 ms elapsed gives 545000.
        positionLiveData.postValue(player.getMediaDuration() - 60000L + (appContext.now() - lastTimeStamp));
    }


    @Override
    public void close() {
        // Makes close idempotent, such as when completion arrives after the user already closed.
        if (closed) {
            return;
        }
        closed = true;
        router.finishTopActivity();
    }

    @Override
    public AspectRatio getAspectRatio() {
        return AspectRatio.valueOf(channel.aspectRatio);
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.fromValue(settings.getInt(SettingKeys.IptvDefaultPlayer));
    }

    @Override
    protected void onPrepared() {
        super.onPrepared();
        // Stamped just before the seek, so elapsed time counts from the jump.
        lastTimeStamp = appContext.now();
        // Start one minute before the end of the recording
        player.seekTo(player.getMediaDuration() - 60000L);
        router.onPlayerPrepared();
    }

    @Override
    protected void startPlay() {
        // Needs setData first; timeShift.url goes straight to the player.
        player.playMedia(timeShift.url);
    }

    @Override
    protected void saveAspectRatio(AspectRatio aspectRatio) {
        channel.aspectRatio = aspectRatio.name();
        FutureUtil.create(() -> {
            this.saveChannel();
        }, executors.getDiskIOExecutor()).action(executors.getMainThreadExecutor());
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void onNextItem() {

    }


    private void saveChannel() {
        repository.saveTvChannel(channel);
    }


    /**
     * Call before playback; the header shows only the channel name.
     */
    public void setData(TvChannel channel, TvTimeShift timeShift) {
        this.channel = channel;
        this.timeShift = timeShift;
        headerLiveData.setValue(channel.name);
    }
}
