package com.belmetra.longanone;

import android.content.Context;

import androidx.lifecycle.b0;

import e.a.b.d.d.a_2;

abstract class SplashActivityBase extends androidx.appcompat.app.c_2
        implements e.a.c.c_2 {

    /**
     * volatile is needed for the double-checked locking in getComponent. Without it, another
     * thread could see a reference to a component that is not fully constructed.
     */
    private volatile a_2 component;
    private final Object lock = new Object();
    /**
     * Guards against injecting a second time if the callback fires again. The flag is not
     * synchronized, so it relies on every call coming from one thread.
     */
    private boolean injected = false;

    SplashActivityBase() {
        // Registered in the constructor so the callback is in place before any lifecycle method
        // runs.
        registerInjectionCallback();
    }

    private void registerInjectionCallback() {
        o(new androidx.activity.d.b_2() {
            @Override
            public void a(Context context) {
                injectMembers();
            }
        });
    }

    public final a_2 getComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    // Built at most once: the second null check inside the lock stops a racing
                    // thread from creating a second instance.
                    component = createComponent();
                }
            }

        }
        return component;
    }

    protected a_2 createComponent() {
        return new a_2(this);
    }

    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((SplashActivityMembersInjector) d()).injectSplashActivity((SplashActivity) e.a.c.e_2.a(this));
        }
    }

    @Override
    public final Object d() {
        return getComponent().d();
    }

    @Override
    public b0.b_2 f() {
        return e.a.b.d.c.a_2.a(this);
    }

}
