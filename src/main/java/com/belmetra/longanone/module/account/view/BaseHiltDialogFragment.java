package com.belmetra.longanone.module.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseFragment;

import e.a.b.d.c.a_2;
import e.a.b.d.d.f_2;
import e.a.c.c_2;
import e.a.c.d_2;
import e.a.c.e_2;

/**
 * injectIfNecessary casts this to RefreshAccountDialogFragment, so any other subclass fails with
 * ClassCastException.
 */
abstract class BaseHiltDialogFragment extends BaseFragment implements c_2 {
    private ContextWrapper contextWrapper;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The context is wrapped once, on the first attach, and injection runs then. Fields are
     * therefore set before onCreate.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            injectIfNecessary();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(f_2.c(layoutInflater, this));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a_2.b(this);
    }

    /**
     * volatile lets the unlocked first read see a fully built instance.
     */
    public final f_2 componentManager() {
        // Standard double-checked locking...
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
     * The flag limits injection to one run, even if attach repeats.
     */
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            RefreshAccountDialogFragmentInjector component = (RefreshAccountDialogFragmentInjector) d();
            RefreshAccountDialogFragment self = (RefreshAccountDialogFragment) e_2.a(this);
            component.inject(self);
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Re-attaching is allowed only to the activity the wrapper was built around; any other
        // activity fails this check.
        d_2.c(contextWrapper == null || f_2.e(contextWrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
    }

    /**
     * Returns the wrapper rather than super.getContext(), so this is null before the first attach.
     */
    @Override
    public Context getContext() {
        return contextWrapper;
    }
}
