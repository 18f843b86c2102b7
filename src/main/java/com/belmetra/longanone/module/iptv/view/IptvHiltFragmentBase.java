/*
 * Hilt plumbing for the live TV fragments built on BaseFragment. The first onAttach stores a
 * fragment context wrapper and calls injectIfNecessary, which runs inject() once. inject() asks
 * the lazily built component for the matching injector, so subclasses for other fragments override
 * only that method. Afterwards getContext returns the wrapper, inflaters are wrapped alike, and
 * ViewModels from the default factory come from Hilt.
 */
package com.belmetra.longanone.module.iptv.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.remote.keys.KeyActions;
import com.belmetra.longanone.ui.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// Hilt base class of the live TV fragments: injects IptvMainFragment, or the fragment a subclass's
// inject() names, once it is attached.
abstract class IptvHiltFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {

    /** Remote keys the fragment handles itself. */
    protected final KeyActions keyActions = new KeyActions();

    /**
     * Stored on the first attach and kept; getContext returns it, and onAttach(Activity) checks it
     * against the new activity.
     */
    private ContextWrapper contextWrapper;

    /**
     * Created on demand in getComponentManager; volatile for the unlocked first read.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void createContextWrapper() {
        // Later attaches find the wrapper set and neither rewrap nor inject again.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectIfNecessary();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment then resolve through the fragment component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked: no lock once created, and the re-check under the lock prevents two
        // managers.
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

    protected void injectIfNecessary() {
        if (!injected) {
            // Marked before inject() runs, so an override that throws is not called again on a
            // later attach.
            injected = true;
            inject();
        }
    }

    /** Injects the concrete fragment through its injector: IptvMainFragment unless a subclass names another. */
    protected void inject() {
        ((IptvMainFragmentInjector) generatedComponent()).injectMainFragment((IptvMainFragment) UnsafeCasts.unsafeCast(this));
    }

    /** Closes this dialog. */
    protected void dismissDialog() {
        // Unlike dismiss(), this does not throw when the host state is already saved; the close
        // then may not be kept in saved state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws when re-attached to an activity other than the one the kept wrapper leads to.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        createContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        createContextWrapper();
    }

    @Override
    public Context getContext() {
        // Null when detached, otherwise the wrapper rather than the host context.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }

}
