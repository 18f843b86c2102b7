/*
 * Connects a player screen built on PlayerFragment to Hilt through an activity component manager.
 * The constructor registers a context-available listener, and that callback calls inject. inject
 * fetches the lazily built component and passes this object, cast to VodAdPlayerActivity, to its
 * VodAdPlayerActivityInjector method.
 */
package com.belmetra.longanone.module.vod.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.player.PlayerFragment;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class VodAdPlayerActivityBase<T extends BasePlayerViewModel> extends PlayerFragment<T> implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    /**
     * Set on the first inject call, so repeated context callbacks inject only once.
     */
    private boolean injected = false;

    VodAdPlayerActivityBase() {
        // Registering in the constructor puts the listener in place before a context can become
        // available.
        registerBackCallback();
    }

    private void registerBackCallback() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models created through the default factory come from Hilt's activity factory for
        // this object.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            // Double-checked locking, as in the fragment base: the volatile read skips the lock
            // once the manager exists, and the inner check prevents a second manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set before the injector call, so a nested call to inject returns at once.
            injected = true;
            ((VodAdPlayerActivityInjector) generatedComponent()).injectVodAdPlayerActivity((VodAdPlayerActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
