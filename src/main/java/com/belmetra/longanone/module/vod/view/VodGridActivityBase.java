/*
 * Adds Hilt injection to the grid activity. The constructor registers a context-available
 * listener, and that listener runs inject, which is guarded by a flag so the injector call happens
 * once. The component manager is built lazily under double-checked locking, and Hilt's activity
 * factory becomes the default ViewModel factory.
 */
package com.belmetra.longanone.module.vod.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

// Base that injects the activity's dependencies once its context is available
abstract class VodGridActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * volatile so the unlocked first read in getComponentManager sees a manager that is fully
     * built.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * No context exists yet in the constructor, so injection is deferred to the context-available
     * callback instead of being run here.
     */
    VodGridActivityBase() {
        injectIfNeeded();
    }

    /**
     * Only registers the listener; the run-once check lives in inject().
     */
    private void injectIfNeeded() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        // The outer test skips the lock after creation; the inner one keeps two racing threads
        // from each building a manager.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        // The flag makes a repeated callback a no-op, so the injector runs once per instance.
        if (!injected) {
            injected = true;
            ((VodGridActivityInjector) generatedComponent()).injectVodGridActivity(((VodGridActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }
}
