package com.belmetra.longanone.module.startup.view;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import e.a.b.d.d.a_2;
import e.a.c.c_2;
import e.a.c.e_2;

/**

 @see [SplashActivity]
 */
abstract class SplashComponentActivity extends BaseActivity implements c_2 {
    /**
     * volatile, so a manager published by one thread is seen fully built by other threads in the
     * unlocked check.
     */
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectActivity so repeated context callbacks inject only once.
     */
    private boolean injected = false;

    SplashComponentActivity() {
        // The listener is registered in the constructor, before any context is available, so the
        // callback never fires before registration.
        registerContextListener();
    }

    private void registerContextListener() {
        this.o(
            new androidx.activity.d.b_2() {
                @Override
                public void a(Context context) {
                    SplashComponentActivity.this.injectActivity();
                }
            });
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e.a.b.d.c.a_2.a(this);
    }

    /**
     * Returns an instance of the component manager responsible for generating the activity component.
     */
    public final a_2 getComponentManager() {
        // Double-checked locking: the lock is taken only while no manager has been created, and
        // the inner check stops a second one from being created.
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
    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    /**
     * Injects this activity once, when its context becomes available.
     */
    protected void injectActivity() {
        // injectActivity is overridden in StalkerSplashBaseActivity, so for that subclass this
        // body, and its cast to SplashActivity, never runs.
        if (!injected) {
            injected = true;
            ((SplashActivityInjector) d()).injectSplash(
                (SplashActivity) e_2.a(this));
        }
    }
}
