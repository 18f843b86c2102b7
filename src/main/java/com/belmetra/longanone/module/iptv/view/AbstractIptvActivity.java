/*
 * Hooks Hilt field injection into the activity lifecycle. The constructor registers a
 * context-available listener that calls inject(), and inject() asks the lazily built
 * ActivityComponentManager for its component and injects the IptvActivity once. The same manager
 * backs generatedComponent(), and ViewModels default to Hilt's activity factory.
 */
package com.belmetra.longanone.module.iptv.view;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class AbstractIptvActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked null test in getComponentManager sees a fully built manager
     * without taking the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set on the first inject() call, so later calls, such as a repeated context-available
     * callback, do not inject again.
     */
    private boolean injected = false;

    AbstractIptvActivity() {
        this.registerInjectListener();
    }

    private void registerInjectListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                AbstractIptvActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
            synchronized (componentManagerLock) {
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((IptvActivityComponent) generatedComponent())
                .inject((IptvActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }
}
