package com.belmetra.longanone.module.androidTv.channel;

import android.content.Context;

import androidx.lifecycle.b0;

import com.belmetra.longanone.ui.base.BaseActivity;

import e.a.b.d.d.a_2;

/**
 * Base activity that creates its component lazily and injects AndroidTvRedirectActivity once.
 */
abstract class GeneratedActivityBase extends BaseActivity implements e.a.c.c_2 {
    private volatile a_2 componentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    GeneratedActivityBase() {
        // Registered in the constructor so the callback exists before any context is attached.
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        // inject as soon as a context is available
        o(new androidx.activity.d.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    /**
     * Double-checked locking. The field is volatile so other threads never see a partly built
     * manager.
     */
    public final a_2 getComponentManager() {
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
    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    /**
     * The injected flag makes injection run at most once, even if the callback fires again.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ActivityInjector) d()).injectActivity(((AndroidTvRedirectActivity) e.a.c.e_2.a(this)));
        }
    }

    @Override
    public b0.b_2 f() {
        return e.a.b.d.c.a_2.a(this);
    }
}
