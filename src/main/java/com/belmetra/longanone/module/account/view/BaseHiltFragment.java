/*
 * Hilt base for AccountFormFragment, built on EmptyFragment. On the first onAttach,
 * ensureContextWrapper wraps the host context and calls injectIfNecessary. That casts the lazily
 * created component to AccountFormFragmentInjector and calls injectAccountEditFormFragment once.
 * Afterwards getContext and every layout inflater use the wrapped context, and view models come
 * from Hilt's fragment factory.
 */
package com.belmetra.longanone.module.account.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.EmptyFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseHiltFragment extends EmptyFragment implements GeneratedComponentManager<Object> {
    /**
     * Set once on first attach and kept for later attaches.
     */
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Prevents a second injection if ensureContextWrapper runs again.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext() is needed here because this class's getContext returns the
            // still-null wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectIfNecessary();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a wrapped context, so they can resolve this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final FragmentComponentManager componentManager() {
        // Standard double-checked locking...
        if (componentManager == null) {
            // Double-checked locking on componentLock together with the volatile field yields a
            // single manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            AccountFormFragmentInjector component = (AccountFormFragmentInjector) generatedComponent();
            // Valid only while AccountFormFragment is the concrete subclass.
            AccountFormFragment self = (AccountFormFragment) UnsafeCasts.unsafeCast(this);
            component.injectAccountEditFormFragment(self);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets ViewModelProvider build view models that need injection from this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A second attach must target the same activity that the existing wrapper holds. The check
        // runs before ensureContextWrapper, which skips once the wrapper is set.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Safe to call on every attach, because the wrapper null check stops repeat work.
        ensureContextWrapper();
    }

    @Override
    public Context getContext() {
        // Null when detached, matching the framework; otherwise the wrapper.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }
}
