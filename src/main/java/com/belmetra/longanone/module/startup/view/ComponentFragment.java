/*
 * Gives a fragment a dependency component and injects it as a MacInfoFragment when it first
 * attaches. The first onAttach wraps the host context, then casts the lazily built component to
 * MacInfoFragmentInjector and injects. getContext and onGetLayoutInflater hand out the wrapped
 * context, so lookups and inflated views see it rather than the bare host. The component manager
 * is created at most once under a lock, and a flag limits injection to one run per instance.
 */
package com.belmetra.longanone.module.startup.view;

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

/**

 @see [MacInfoFragment]
 */
abstract class ComponentFragment extends BaseFragment implements GeneratedComponentManager<Object> {

    /**
     * Null until the first onAttach, then set once by ensureContextWrapper; onAttach(Activity)
     * compares a later attach against it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a manager fully built
     * by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /** Wraps the context and injects the fragment on the first attach. */
    private void ensureContextWrapper() {
        // The null check makes later calls do nothing, so whichever onAttach overload runs first
        // does the wrapping and injection, and repeated attaches change nothing.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Runs only after contextWrapper is set, so injected members are present from the
            // first onAttach onward.
            this.injectFragment();
        }
    }

    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater's context so that views inflated for this fragment get the
        // component-aware context instead of the plain host one.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    /**
     * Returns an instance of the component manager responsible for generating the fragment component.
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from each creating one.
        if (componentManager == null) {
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

    /**
     * Injects this fragment once.
     */
    protected void injectFragment() {
        // The flag is set before the cast and the call, so a second call never injects again, even
        // if the first one threw.
        if (!injected) {
            injected = true;
            ((MacInfoFragmentInjector) generatedComponent()).injectMacFragment((MacInfoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.contextWrapper;
        // Fails when the fragment is attached again to a different activity than the one its
        // stored wrapper was built from.
        Preconditions.checkState(
            wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                + " retained.");
        ensureContextWrapper();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
    }

    @Override public Context getContext() {
        // Returns null while detached, as the base fragment would, and otherwise returns the
        // wrapper instead of the raw host context.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }
}
