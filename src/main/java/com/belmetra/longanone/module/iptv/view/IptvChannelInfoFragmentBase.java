/*
 * Connects the channel info fragment to Hilt. The first onAttach builds a component context around
 * the host context and injects the IptvChannelInfoFragment once, using a FragmentComponentManager
 * created lazily under a lock. getContext and the inflater from onGetLayoutInflater both carry
 * that component context rather than the bare host context. ViewModelProvider defaults come from
 * Hilt's fragment factory.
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

abstract class IptvChannelInfoFragmentBase extends EmptyFragment implements GeneratedComponentManager<Object> {
    /**
     * Stays null before attach, so getContext returns null until then.
     */
    private ContextWrapper componentContext;

    /**
     * Volatile pairs with the locked second null check in getComponentManager, so no thread sees a
     * partly built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void initComponentContext() {
        // Runs once per fragment. onAttach(Context) reaches onAttach(Activity) through the
        // Fragment superclass, so both overloads call here during one attach, and this check skips
        // the second call.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

            // Inject our fragment after creating our component context
            injectFragment();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);

        // Wraps the layout inflater's context with this fragment's component context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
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

    protected void injectFragment() {
        // The injected flag limits injection to one call per fragment instance.
        if (!injected) {
            injected = true;
            ((IptvChannelInfoFragmentInjector) generatedComponent())
                .injectChannelInfoFragment((IptvChannelInfoFragment) UnsafeCasts.unsafeCast(this));
        }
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
        final ContextWrapper wrapper = componentContext;
        // Reattaching to another activity fails this check, since componentContext still wraps the
        // context from the first attach.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
    }

    @Override
    public Context getContext() {
        return componentContext;
    }
}
