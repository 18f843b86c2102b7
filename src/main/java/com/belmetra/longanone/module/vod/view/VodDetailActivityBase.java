/*
 * Injects a VodDetailActivity subclass as a StalkerVodDetailActivity once its context becomes
 * available, using an inject override guarded by its own flag.
 */
package com.belmetra.longanone.module.vod.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class VodDetailActivityBase extends VodDetailActivity {
    /**
     * Kept separate from any flag in the superclass; only this override reads and sets it.
     */
    private boolean injected8 = false;

    VodDetailActivityBase() {
        // The listener is registered at construction, so inject runs when the context first
        // becomes available.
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
            // Set first; the component is then taken by casting this object to
            // GeneratedComponentManager, so the runtime class must implement that interface.
            injected8 = true;
            ((StalkerVodDetailActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectStalkerVodDetailActivity((StalkerVodDetailActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
