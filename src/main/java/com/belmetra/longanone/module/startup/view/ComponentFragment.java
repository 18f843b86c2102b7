package com.belmetra.longanone.module.startup.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseFragment;

import e.a.b.d.c.a_2;
import e.a.b.d.d.f_2;
import e.a.c.c_2;
import e.a.c.d_2;
import e.a.c.e_2;

/**

 @see [MacInfoFragment]
 */
abstract class ComponentFragment extends BaseFragment implements c_2 {

    /**
     * Stays null until the first attach, so getContext() returns null before attach.
     */
    private ContextWrapper contextWrapper;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /** Wraps the context and injects the fragment on the first attach. */
    private void ensureContextWrapper() {
        // The wrapper is created once, and the fragment is injected at that moment, so appContext
        // is set before any view setup.
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            this.injectFragment();
        }
    }

    /**
     * The inflater is wrapped with this fragment, so views inflated by it use the wrapped context.
     */
    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(f_2.c(layoutInflater, this));
    }

    @Override public final Object d() {
        return getComponentManager().d();
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a_2.b(this);
    }

    /**
     * Returns an instance of the component manager responsible for generating the fragment component.
     */
    public final f_2 getComponentManager() {
        // Double-checked locking; the volatile field makes the unlocked read see a fully built
        // manager.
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

    /**
     * Injects this fragment once.
     */
    protected void injectFragment() {
        // The flag makes injection happen once even if the fragment is attached again.
        if (!injected) {
            injected = true;
            ((MacInfoFragmentInjector) d()).injectMacFragment((MacInfoFragment) e_2.a(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override public void onAttach(Activity activity) {
        // Fails if the fragment is attached again to a different activity, since the wrapper from
        // the first attach would keep the old context.
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.contextWrapper;
        d_2.c(
            wrappedContext == null || f_2.e(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                + " retained.");
        ensureContextWrapper();
    }

    /**
     * Attaching through either overload wraps the context and injects on the first call only.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
    }

    @Override public Context getContext() {
        return contextWrapper;
    }
}
