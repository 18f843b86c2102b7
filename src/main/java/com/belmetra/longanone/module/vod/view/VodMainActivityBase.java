package com.belmetra.longanone.module.vod.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import e.a.b.d.d.a_2;

// Base that injects the activity's dependencies once its context is available
abstract class VodMainActivityBase extends BaseActivity implements e.a.c.c_2 {

    /**
     * volatile plus the lock give double-checked lazy creation: one instance, seen fully built by
     * every thread.
     */
    private volatile a_2 cachedComponentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Runs in the constructor, so the callback is registered before any lifecycle method of this
     * activity.
     */
    VodMainActivityBase() {
        injectIfNeeded();
    }

    private void injectIfNeeded() {
        o(new androidx.activity.d.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    public final a_2 getComponentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    protected void inject() {
        // Guards against injecting twice if the callback fires again.
        if (!injected) {
            injected = true;
            ((VodMainActivityInjector) d()).injectActivity(((VodMainActivity) e.a.c.e_2.a(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e.a.b.d.c.a_2.a(this);
    }
}
