/*
 * Gives StyleSettingsFragment Hilt field injection. On first attach it wraps the host context with
 * FragmentComponentManager, then casts the component to StyleSettingsListener and injects the
 * fragment once. getContext and the layout inflater hand out the wrapped context, so views the
 * fragment inflates can reach the component. The component manager is created lazily on first
 * access and reused afterwards.
 */
package com.belmetra.longanone.ui.base.style;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class InjectableFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * volatile together with the lock gives double-checked creation: at most one manager is built,
     * even if two threads race on first access.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object lock = new Object();
    /**
     * Set before the inject call, so any later call to injectFragment does nothing.
     */
    private boolean injected;

    InjectableFragmentBase() {
        this.injected = false;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The cast to StyleSettingsFragment means only that subclass can be injected here; any other
     * subclass would throw ClassCastException.
     */
    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((StyleSettingsListener)this.generatedComponent()).injectStyleSettingsFragment((StyleSettingsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    private ContextWrapper contextWrapper;

    /**
     * The body runs only while contextWrapper is null; later attaches reuse the same wrapper,
     * which is why onAttach(Activity) requires the activity to be unchanged.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectFragment();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Rejects attaching to a different activity, because the cached wrapper still points at
        // the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
    }

    @Override
    public Context getContext() {
        // Returns null while detached even though contextWrapper stays cached, following the plain
        // Fragment contract.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }

    InjectableFragmentBase(boolean transparent) {
        super(transparent);
    }
}
