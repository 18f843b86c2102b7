/*
 * Wires Hilt injection into the category list fragment. On attach, initComponentContext wraps the
 * host context in a component context and injects the IptvCategoryListFragment once through the
 * lazily created FragmentComponentManager. getContext returns that wrapper, so it is null until
 * the first onAttach. onGetLayoutInflater wraps the inflater's context the same way, so inflated
 * views see the fragment's component. ViewModels default to Hilt's fragment factory.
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

abstract class IptvCategoryListFragmentBase extends EmptyFragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first onAttach; after that it is created once and kept for the fragment's
     * lifetime.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void initComponentContext() {
        // The Fragment superclass's onAttach(Context) calls onAttach(Activity), so both overrides
        // reach this method during one attach. The null check turns the second call into a no-op.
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
        // Keeps injection to one call per fragment instance, even if this method is invoked again.
        if (!injected) {
            injected = true;
            ((IptvCategoryListFragmentInjector) generatedComponent())
                    .injectCategoryListFragment((IptvCategoryListFragment) UnsafeCasts.unsafeCast(this));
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
        // A fragment reattached to a different activity than the one its existing component
        // context wraps fails here instead of keeping the old wrapper.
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
        // Callers get the component wrapper rather than the plain host context.
        return componentContext;
    }
}
