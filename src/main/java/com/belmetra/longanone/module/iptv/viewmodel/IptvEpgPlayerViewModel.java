/*
 * Plays a recorded programme of a channel. setData stores the channel and programme and publishes
 * their logo, header, title and description. startPlay resolves the stream through
 * repository.decodeDvrUrl off the main thread, then plays the URL or shows a failure toast.
 * Playback errors stop the player and notify the router, aspect-ratio changes are saved onto the
 * channel, and previous, next and completion events do nothing.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;
import com.belmetra.longanone.xtream_pure.R;

import app.player.api.AspectRatio;
import app.player.api.PlayerType;

public class IptvEpgPlayerViewModel extends BasePlayerViewModel {

    protected final MutableLiveData<String> logoLiveData = new MutableLiveData<>();
    protected final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    protected final MutableLiveData<String> descriptionLiveData = new MutableLiveData<>();
    protected TvChannel channel;
    protected TvEpg epg;

    public IptvEpgPlayerViewModel(Context context,
                                  AppContext appContext, IAppExecutors executors, ISettings settings,
                                  IRepository repository, NavigationRouter router) {
        super(context, appContext, executors, settings, repository, router);

        loadingLiveData.setValue(false);
    }


    @Override
    protected void onPlaybackError() {

        // Goes through this class's stop, so the router also hears that playback stopped.
        this.stop();
    }

    @Override
    public void onPreviousItem() {

    }

    @Override
    public void onPlaybackComplete() {

    }

    @Override
    public long getRetryDelay() {
        return 2000L;
    }

    @Override
    public void close() {
        // finishTopActivity is handed to router.post instead of being called directly.
        router.post(router::finishTopActivity);
    }

    @Override
    public AspectRatio getAspectRatio() {
        // Needs setData first; valueOf throws for a null or unknown aspectRatio name.
        return AspectRatio.valueOf(channel.aspectRatio);
    }

    @Override
    public PlayerType getPlayerType() {
        return PlayerType.fromValue(settings.getInt(SettingKeys.IptvDefaultPlayer));
    }

    @Override
    protected void startPlay() {
        loadFuture = executors.getNormalExecutor().submit(this::getMediaUrl);
        // The URL lookup runs on the normal executor; both callbacks run on the main-thread
        // executor, where the player and toasts are used.
        FutureUtil.create(loadFuture)
                .onSuccess(this::playMediaUrl)
                .onError(this::onUrlError)
                .action(executors.getMainThreadExecutor());
    }

    @Override
    protected void saveAspectRatio(AspectRatio aspectRatio) {
        // Changed in memory first so getAspectRatio sees the choice at once; the save follows on
        // the disk executor.
        channel.aspectRatio = aspectRatio.name();
        FutureUtil.create(() -> {
            this.saveChannel();
        }, executors.getDiskIOExecutor()).action(executors.getMainThreadExecutor());
    }

    @Override
    public void stop() {
        super.stop();
        router.onPlayerStopped();
    }

    @Override
    public void onNextItem() {

    }

    private MediaURL getMediaUrl() throws Exception {
        return repository.decodeDvrUrl(epg);
    }

    private void playMediaUrl(MediaURL url) {
        // A null result or an empty cmd gets the same toast as a thrown lookup error.
        if (url == null || TextUtils.isEmpty(url.cmd)) {
            router.showToastResource(R.string.msg_failure_to_get_the_iptv_url);
        } else {
            player.playMedia(url.cmd);
        }
    }

    private void onUrlError(Throwable error) {
        router.showToastResource(R.string.msg_failure_to_get_the_iptv_url);
    }

    private void saveChannel() {
        repository.saveTvChannel(channel);
    }


    /**
     * startPlay and getAspectRatio read the fields set here, so call this first; channel News with
     * programme Evening gives the header News | Evening.
     */
    public void setData(TvChannel channel, TvEpg epg) {

        this.channel = channel;
        this.epg = epg;

        logoLiveData.setValue(channel.logo);
        headerLiveData.setValue(channel.name + " | " + epg.title);
        titleLiveData.setValue(epg.title);
        descriptionLiveData.setValue(epg.description);
    }
}
