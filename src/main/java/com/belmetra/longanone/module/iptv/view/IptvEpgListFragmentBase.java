/*
 * Hilt wiring for IptvEpgListFragment. Only the first attach creates a fragment context wrapper,
 * and that also triggers injectFragment. injectFragment reads the component from a lazily built
 * FragmentComponentManager and passes the fragment to IptvEpgListFragmentInjector. After that,
 * getContext returns the wrapper, the layout inflater uses it, and ViewModels from the default
 * factory are built by Hilt.
 */
package com.belmetra.longanone.module.iptv.view;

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

// Hilt base class that injects IptvEpgListFragment once it is attached.
abstract class IptvEpgListFragmentBase extends EmptyFragment implements GeneratedComponentManager<Object> {

    private ContextWrapper contextWrapper;

    /**
     * Double-checked lazy field; volatile so readers outside the lock never see a partly built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectFragment so injection runs once per fragment instance.
     */
    private boolean injected = false;

    private void createContextWrapper() {
        if (contextWrapper == null) {
            // The wrapper is stored before injecting, so getContext already returns it while
            // fields are being injected.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater makes inflated views resolve through the fragment component too.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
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
     * Creates the component manager. This can be overridden to return a different component manager if needed.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when the stored wrapper belongs to another activity, since that wrapper would keep
        // pointing at the old one.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The Context overload also ends in createContextWrapper, so either attach path injects.
        createContextWrapper();
    }

    @Override
    public Context getContext() {
        // Null while detached; otherwise the wrapper from the first attach.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }

    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((IptvEpgListFragmentInjector) generatedComponent()).inject((IptvEpgListFragment) UnsafeCasts.unsafeCast(this));
        }
    }





}
