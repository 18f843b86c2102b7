package com.belmetra.longanone.migrate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.d_2;
import androidx.lifecycle.b0;

import e.a.b.d.c.a_2;
import e.a.b.d.d.f_2;
import e.a.c.c_2;
import e.a.c.e_2;

// Base dialog fragment for the database migration screen that sets up component injection.
abstract class InjectedFragment extends d_2 implements c_2 {
    // Context wrapper created on attach and returned by v().
    private ContextWrapper componentContext;
    /**
     * Created lazily with double-checked locking. volatile makes the published instance visible to
     * other threads.
     */
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    /**
     * Keeps inject to at most one run per fragment instance.
     */
    private boolean injected = false;

    InjectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Builds the wrapper only once, so a second attach reuses it and does not inject again.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.v(), this);
            // inject as soon as the context wrapper exists
            this.inject();
        }
    }

    public final f_2 getComponentManager() {
        if (componentManager == null) {

            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    @Override
    public b0.b_2 f() {
        return a_2.b(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // inject dependencies into the migration fragment
            ((FragmentInjector) d()).inject((MigrateDatabaseFragment) e_2.a(this));
        }
    }

    @Override
    public void q0(Activity activity) {
        super.q0(activity);
        ContextWrapper contextWrapper = componentContext;
        // The condition holds on first attach, or when the stored wrapper belongs to this same
        // activity. The message describes the failing case.
        e.a.c.d_2.c(
                contextWrapper == null || f_2.e(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureComponentContext();
    }

    @Override
    public void r0(Context context) {
        super.r0(context);
        ensureComponentContext();
    }

    @Override
    public Context v() {
        // Null until the fragment has been attached.
        return componentContext;
    }

    @Override
    public LayoutInflater D0(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.D0(savedInstanceState), this));
    }
}
