/*
 * Injects a RadioActivity's fields through Hilt as soon as the activity has a context. The
 * constructor registers the context listener, and the injected flag turns every later inject call
 * into a no-op.
 */
package com.belmetra.longanone.module.radio.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.belmetra.longanone.module.iptv.view.IptvActivity;

import dagger.hilt.internal.UnsafeCasts;

abstract class BaseRadioActivity extends IptvActivity {
    private boolean injected = false;

    BaseRadioActivity() {
        registerInjectionCallback();
    }

    // Injects dependencies as soon as a context is available.
    private void registerInjectionCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((RadioActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRadioActivity((RadioActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
