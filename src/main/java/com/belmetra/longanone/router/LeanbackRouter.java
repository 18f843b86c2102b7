/*
 * Fills in BaseRouter's hooks for the leanback screens: the live TV target is the IPTV screen key,
 * VOD details open VodDetailActivity, and a VOD category opens as a grid.
 */
package com.belmetra.longanone.router;

import android.app.Activity;
import android.content.Context;

import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.vod.view.VodDetailActivity;
import com.belmetra.longanone.module.vod.view.VodGridActivity;

/**
 * Router of the Formuler types: the leanback screens, i.e. the plain live TV activity, the
 * leanback VOD detail and VOD categories as a grid.
 */
public class LeanbackRouter extends BaseRouter {

    public LeanbackRouter(Context context, ISettings settings) {
        super(context, settings);
    }

    @Override
    protected String liveTvScreen() {
        return IPTV;
    }

    @Override
    protected Class<? extends Activity> vodDetailScreen() {
        return VodDetailActivity.class;
    }

    @Override
    public void openVodCategory(VodCategory category) {
        // The category is put into the intent built by BaseRouter's helper, and launch then starts
        // the grid activity with it.
        launch(intent(VodGridActivity.class, category));
    }
}
