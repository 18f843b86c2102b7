package com.belmetra.longanone.module.radio.view;

import android.content.Context;

import androidx.activity.d.OnContextAvailableListener;

import com.belmetra.longanone.module.iptv.view.IptvActivity;

import e.a.c.UnsafeCasts;

/**
 * Only RadioActivity may extend this class, because injection casts this instance to
 * RadioActivity.
 */
abstract class BaseRadioActivity extends IptvActivity {
    private boolean injected = false;

    BaseRadioActivity() {
        registerInjectionCallback();
    }

    // Injects dependencies as soon as a context is available.
    private void registerInjectionCallback() {
        o(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectDependencies();
            }
        });
    }

    @Override
    protected void injectDependencies() {
        // The flag makes injection one-time even if the context callback fires again or the method
        // is called directly.
        if (!injected) {
            injected = true;
            ((RadioActivityInjector) ((e.a.c.c_2) UnsafeCasts.unsafeCast(this)).d()).injectRadioActivity((RadioActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
