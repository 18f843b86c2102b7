/*
 * Adds Hilt injection to an OptionDialog list fragment. The option model is passed straight to the
 * dialog base. The first attach wraps the host context and injects once, using a component manager
 * built lazily under a lock. Both onAttach overloads run injectIfNeeded, and only its first run
 * does anything because it tests contextWrapper for null. The wrapped context is what getContext
 * and the layout inflater expose, so views and lookups resolve through this fragment's component.
 */
package com.belmetra.longanone.module.vod.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.options.OptionDialog;
import com.belmetra.longanone.ui.options.OptionModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

// Base that wraps the fragment's context and injects its dependencies on attach
abstract class VodBindingListFragmentBase<T, B extends ViewDataBinding> extends OptionDialog<T, B> implements GeneratedComponentManager<Object> {

    /**
     * Null until the first attach. Its non-null value is both the done marker for injectIfNeeded
     * and the value getContext returns.
     */
    private ContextWrapper contextWrapper;

    /**
     * volatile so a manager assigned inside the lock is seen fully built by threads that read it
     * without locking.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();

    /**
     * Checked and set by inject() so the component's injector runs at most once per instance.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend this base; the option model is
     * forwarded unchanged to OptionDialog.
     */
    VodBindingListFragmentBase(OptionModel<T> optionModel) {
        super(optionModel);
    }

    private void injectIfNeeded() {
        if (contextWrapper == null) {
            // Assigned before inject() so a nested attach during injection sees a non-null wrapper
            // and returns early.
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The inflater gets a wrapped context as well, keeping inflated views on the same
        // component as getContext.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    /**
     * The outer null test avoids taking the lock after creation; the inner test, made under the
     * lock, keeps racing threads from creating two managers.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Fails with IllegalStateException if a retained instance is re-attached to a different
        // Activity than the one found inside its current wrapper; a first attach has no wrapper
        // and always passes.
        Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    /**
     * Only reached once, from inside the locked section of getComponentManager; overriding it
     * changes which manager the whole fragment uses.
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    protected void inject() {
        // Guards against injecting twice. The result of UnsafeCasts.unsafeCast(this) is cast to
        // VodSourceFragmentBase, so subclasses must satisfy that cast.
        if (!injected) {
            injected = true;
            ((VodSourceFragmentInjector) generatedComponent()).injectVodSourceFragmentBase(((VodSourceFragmentBase) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached, otherwise the Hilt wrapper rather than the context the base
        // class holds.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }
}
