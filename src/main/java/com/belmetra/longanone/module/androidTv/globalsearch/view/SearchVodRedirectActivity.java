/*
 * Opens a VOD from a search result. onCreate accepts only the stalker_global_search action and
 * parses the VOD id from the last segment of the data URI. It then resets the executors,
 * initialises the app context, and loads and plays the VOD on the disk I/O executor, which
 * finishes the activity whatever the lookup returns.
 */
package com.belmetra.longanone.module.androidTv.globalsearch.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.SpecialVodCategoryId;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.router.NavigationRouter;

import java.util.concurrent.CompletableFuture;

/**
 * Handles the global search intent by opening the VOD whose id ends the intent's data URI.
 */
public class SearchVodRedirectActivity extends VodRedirectActivityBase {

    protected IRepository repository;

    protected NavigationRouter playbackHelper;

    protected AppContext appContext;

    protected IAppExecutors appExecutors;

    /**
     * Runs on the disk I/O executor; finish() runs even when getVod returns null, so an unknown id
     * closes the activity without playing anything.
     */
    private void playVodById(long id) {
        Vod vod = repository.getVod(id);
        if(vod != null)
            playbackHelper.playVod(vod, SpecialVodCategoryId.ALL.getId());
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
            // Data ending in /4821 gives 4821L; a missing or non-numeric segment throws
            // NumberFormatException, which the catch turns into finish().
            long id = Long.parseLong(data.getLastPathSegment());

            appExecutors.reset();
            appContext.init(this, appExecutors);
            CompletableFuture.runAsync(() -> playVodById(id), appExecutors.getDiskIOExecutor());
        }
        catch (Exception e) {
            finish();
        }
    }
}
