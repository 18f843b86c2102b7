/*
 * Opens live playback from a search result. onCreate accepts only the stalker_global_search action
 * and reads the channel number from the last segment of the intent's data URI. It then resets the
 * executors, initialises the app context, and looks up and plays the channel on the disk I/O
 * executor, which also finishes the activity.
 */
package com.belmetra.longanone.module.androidTv.globalsearch.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.router.NavigationRouter;

import java.util.concurrent.CompletableFuture;

/**
 * Handles the global search intent by playing the channel whose number ends the intent's data URI.
 */
public class SearchIptvRedirectActivity extends IptvRedirectActivityBase {

    protected IRepository repository;

    protected NavigationRouter playbackHelper;

    protected AppContext appContext;

    protected IAppExecutors appExecutors;

    /**
     * Runs on the disk I/O executor, so finish() is called off the main thread after playChannel
     * returns.
     */
    private void playChannelByNumber(int id) {
        TvChannel channel = repository.getChannelByNumber(IptvChannelType.Iptv, id, true);
        playbackHelper.playChannel(channel, null);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.adjustDensity(this);

        try {
            Intent intent = getIntent();
            if (!"stalker_global_search".equalsIgnoreCase(intent.getAction())) {
                return;
            }

            Uri data = intent.getData();
            // For data ending in /105 this gives 105. A missing or non-numeric segment throws
            // NumberFormatException and null data throws NullPointerException; both reach the
            // catch, which finishes.
            int id = Integer.parseInt(data.getLastPathSegment());

            // reset comes before init so that init gets the reset executors, and both come before
            // runAsync, which takes its executor from the same object.
            appExecutors.reset();
            appContext.init(this, appExecutors);
            CompletableFuture.runAsync(() -> playChannelByNumber(id), appExecutors.getDiskIOExecutor());
        }
        catch (Exception e) {
            finish();
        }
    }
}
