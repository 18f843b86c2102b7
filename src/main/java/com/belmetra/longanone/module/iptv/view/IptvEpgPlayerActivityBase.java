/*
 * Adds Hilt injection to a PlayerFragment used for EPG playback. The constructor registers a
 * context-available listener. When it fires, injectIfNecessary fetches the component from a lazily
 * built ActivityComponentManager and passes this instance to IptvEpgPlayerActivityInjector.
 * ViewModels from the default factory come from Hilt's activity factories.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.player.PlayerFragment;
import com.belmetra.longanone.ui.player.viewmodel.BasePlayerViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects IptvEpgPlayerActivity as soon as its context is available.
abstract class IptvEpgPlayerActivityBase<T extends BasePlayerViewModel> extends PlayerFragment<T> implements GeneratedComponentManager<Object> {

    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Registering during construction puts the listener in place before any context can become
     * available.
     */
    IptvEpgPlayerActivityBase() {
        addContextListener();
    }

    private void addContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        // Each time it fires, injectIfNecessary decides whether injection still
                        // has to run.
                        injectIfNecessary();
                    }
                });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }


    private boolean injected = false;

    public final ActivityComponentManager getComponentManager() {
        // The unlocked check skips synchronization after creation; the locked one keeps two racing
        // threads from building two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. This can be overridden to return a different component manager if needed.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            // Set before the injector call, so injection is attempted once even if it throws.
            injected = true;
            ((IptvEpgPlayerActivityInjector) generatedComponent()).injectIptvEpgPlayerActivity((IptvEpgPlayerActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
