/*
 * Wires dependency injection into SplashActivity. The constructor registers a listener so that,
 * once the activity's context is available, injectActivity builds the activity component and
 * injects the instance through SplashActivityInjector. The component manager is created lazily and
 * at most once. View models obtained from this activity use the activity-level factory, which is
 * where SplashActivity gets its SplashViewModel.
 */
package com.belmetra.longanone.module.startup.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**

 @see [SplashActivity]
 */
abstract class SplashComponentActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that the unlocked read in getComponentManager sees a manager published by
     * another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    SplashComponentActivity() {
        // Registered in the constructor so that it is in place before the context exists.
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(
            new androidx.activity.contextaware.OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    SplashComponentActivity.this.injectActivity();
                }
            });
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    }

    /**
     * Returns an instance of the component manager responsible for generating the activity component.
     */
    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check avoids the lock once the manager is built, and
        // the inner one stops racing threads from creating two.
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
    protected void injectActivity() {
        // StalkerSplashBaseActivity overrides this method, so for that subclass the listener
        // registered here calls the override, and this flag stays unset.
        if (!injected) {
            injected = true;
            ((SplashActivityInjector) generatedComponent()).injectSplash(
                (SplashActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
