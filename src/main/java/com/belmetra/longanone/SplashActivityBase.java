/*
 * Hilt activity base for SplashActivity. Its members are injected when the context becomes
 * available, which androidx signals at the start of the activity's onCreate, so SplashActivity's
 * own onCreate can read settings and sessionManager right after super.onCreate. Each activity gets
 * one ActivityComponentManager, created lazily with double-checked locking.
 */
package com.belmetra.longanone;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class SplashActivityBase extends androidx.appcompat.app.AppCompatActivity
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * volatile, so the unlocked read in getComponent sees a fully built manager without taking the
     * lock.
     */
    private volatile ActivityComponentManager component;
    private final Object lock = new Object();
    /**
     * Set on the first injectMembers call, so later calls leave the fields as they are.
     */
    private boolean injected = false;

    /**
     * The listener is registered in the constructor so that it exists before onCreate signals that
     * the context is available.
     */
    SplashActivityBase() {
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    public final ActivityComponentManager getComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }

        }
        return component;
    }

    protected ActivityComponentManager createComponent() {
        return new ActivityComponentManager(this);
    }

    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((SplashActivityMembersInjector) generatedComponent()).injectSplashActivity((SplashActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    /**
     * ViewModels requested without an explicit factory get Hilt's activity factory, which reads
     * the ActivityEntryPoint on ViewComponent.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

}
