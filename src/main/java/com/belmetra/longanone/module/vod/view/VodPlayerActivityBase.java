/*
 * Adds Hilt injection to PlayerFragment subclasses that are tied to a player view model type. A
 * context-available listener registered at construction runs inject, and a flag keeps the injector
 * call to one per instance. The component manager is created lazily under double-checked locking
 * and serves generatedComponent, while the default ViewModel factory comes from Hilt's activity
 * factories. The type parameter is passed through unchanged to PlayerFragment.
 */
package com.belmetra.longanone.module.vod.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.player.PlayerFragment;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

// Base that injects the activity's dependencies once its context is available
abstract class VodPlayerActivityBase<T extends BasePlayerViewModel> extends PlayerFragment<T> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * volatile so the unlocked read in getComponentManager sees only a fully constructed manager.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    /**
     * Injection cannot run during construction, so it is queued for the context-available
     * callback.
     */
    VodPlayerActivityBase() {
        injectIfNeeded();
    }

    /**
     * Only adds the listener; whether the injector actually runs is decided by the injected flag.
     */
    private void injectIfNeeded() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory becomes the default, so ViewModels requested without an explicit
        // factory are built by Hilt.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

    public final ActivityComponentManager getComponentManager() {
        // The outer check avoids the lock after the first call; the inner check under the lock
        // keeps concurrent first callers from building two managers.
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

    protected void inject() {
        // Guards against injecting twice. The result of UnsafeCasts.unsafeCast(this) is cast to VodPlayerActivity.
        if (!injected) {
            injected = true;
            ((VodPlayerActivityInjector2) generatedComponent()).injectVodPlayerActivity(((VodPlayerActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }
}
