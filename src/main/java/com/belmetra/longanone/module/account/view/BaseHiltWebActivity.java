/*
 * Hilt base for WebAddActivity. A context-available listener registered in the constructor
 * triggers one injection through WebAddActivityInjector. That uses the generated component from an
 * ActivityComponentManager built lazily under a lock. View models come from Hilt's activity
 * factory.
 */
package com.belmetra.longanone.module.account.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseHiltWebActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile so the double-checked locking below sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Makes injection run at most once per instance.
     */
    private boolean injected = false;

    BaseHiltWebActivity() {
        super();
        // Registering in the constructor ensures injection happens as soon as the context is
        // attached.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context cxt) {
                injectIfNecessary();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // Standard double-checked locking...
        if (componentManager == null) {
            // Rechecks inside the lock so only one thread builds the manager.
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            WebAddActivityInjector component = (WebAddActivityInjector) generatedComponent();
            // The cast is valid because WebAddActivity is the concrete subclass.
            WebAddActivity self = (WebAddActivity) UnsafeCasts.unsafeCast(this);
            component.injectWebAddActivity(self);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory backs ViewModelProvider(this) for injected view models.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }
}
