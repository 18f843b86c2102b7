package com.belmetra.longanone.ui.base.style;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.b0;

import com.belmetra.longanone.ui.base.BaseFragment;

import e.a.b.d.c.a_2;
import e.a.b.d.d.f_2;
import e.a.c.c_2;
import e.a.c.d_2;
import e.a.c.e_2;

/**
 * Hilt-style base that builds a wrapped context on first attach and injects the fragment's fields
 * once.
 */
abstract class InjectableFragmentBase extends BaseFragment implements c_2 {
    private volatile f_2 componentManager;
    private final Object lock = new Object();
    /**
     * Set once by injectFragment, so a later attach does not inject again.
     */
    private boolean injected;

    InjectableFragmentBase() {
        this.injected = false;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object d() {
        return this.getComponentManager().d();
    }

    @Override
    public b0.b_2 f() {
        return a_2.b(this);
    }

    public final f_2 getComponentManager() {
        // The field is volatile, so the unlocked read sees a fully built manager. The second check
        // inside the lock lets only one be created.
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((StyleSettingsListener)this.d()).injectStyleSettings((StyleSettingsFragment) e_2.a(this));
        }
    }

    private ContextWrapper contextWrapper;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // The wrapper is built and the fields injected only on the first attach.
            contextWrapper = f_2.b(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A later attach must come with the activity the wrapper was built for; any other activity
        // fails this check.
        d_2.c(contextWrapper == null || f_2.e(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
    }

    @Override
    public Context getContext() {
        // Returns the wrapper, not the host context, and null before the first attach.
        return contextWrapper;
    }

    InjectableFragmentBase(boolean transparent) {
        super(transparent);
    }
}
