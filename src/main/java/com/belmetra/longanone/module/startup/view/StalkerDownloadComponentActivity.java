/*
 * Injects StalkerDownloadActivity when its context becomes available. The constructor registers a
 * listener that calls injectDownloadActivity, which builds the activity component lazily and
 * passes the instance to StalkerDownloadActivityInjector. The manager is created at most once
 * under a lock, a flag limits injection to one run, and view models use the activity-level
 * factory.
 */
package com.belmetra.longanone.module.startup.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.appupdater.ui.DownloadActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**

 @see [StalkerDownloadActivity]
 */
abstract class StalkerDownloadComponentActivity extends DownloadActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a manager fully built
     * by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    StalkerDownloadComponentActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(
            new androidx.activity.contextaware.OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    StalkerDownloadComponentActivity.this.injectDownloadActivity();
                }
            });
    }

    /**
     * Returns an instance of the component manager responsible for generating the activity component.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the first check skips the lock after creation, and the second
        // inside the lock prevents two managers being created.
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
     * Creates a new instance of the component manager for this Activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Injects this activity once, when its context becomes available.
     */
    protected void injectDownloadActivity() {
        // The flag is set before the call, so a failed injection is not retried on a later context
        // event.
        if (!injected) {
            injected = true;
            ((StalkerDownloadActivityInjector) generatedComponent()).injectDownload(
                (StalkerDownloadActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }
}
