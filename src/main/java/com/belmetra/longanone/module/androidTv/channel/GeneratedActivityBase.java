/*
 * Hilt-style base for AndroidTvRedirectActivity. It builds the dependency component lazily and
 * injects the activity exactly once. Injection is triggered by the context-available listener
 * registered in the constructor, which ComponentActivity runs during super.onCreate, so fields are
 * filled before the rest of the subclass's onCreate. The component comes from an
 * ActivityComponentManager built on first access. The class also supplies the Hilt default
 * ViewModel factory for this activity.
 */
package com.belmetra.longanone.module.androidTv.channel;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class GeneratedActivityBase extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    GeneratedActivityBase() {
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        // inject as soon as a context is available
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile field and the lock make sure only one manager is
        // created, even when several threads call this first.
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
     * Creates a new component manager to be stored and retrieved from {@link #getComponentManager()}. Subclasses can
     * override to provide custom components.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected void inject() {
        // The flag turns repeated calls into no-ops. The cast below requires this instance to
        // actually be an AndroidTvRedirectActivity.
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).injectActivity(((AndroidTvRedirectActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets ViewModelProvider create Hilt-injected view models for this activity by default.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }
}
