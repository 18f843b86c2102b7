package com.belmetra.longanone.module.vod.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import e.a.c.c_2;
import e.a.c.e_2;

/**
 * Registers injection in the constructor so it runs once, when the context becomes available.
 */
abstract class VodDetailActivityBase extends VodDetailActivity {
    private boolean injected8 = false;

    VodDetailActivityBase() {
        registerInjection();
    }

    private void registerInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected8) {
            // The instance must be a StalkerVodDetailActivity, or the cast below throws
            // ClassCastException.
            injected8 = true;
            ((StalkerVodDetailActivityInjector) ((c_2) e_2.a(this)).d()).injectStalkerVodDetailActivity((StalkerVodDetailActivity) e_2.a(this));
        }
    }
}
