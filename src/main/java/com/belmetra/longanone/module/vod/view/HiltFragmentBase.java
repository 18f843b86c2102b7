/*
 * Connects a dialog fragment built on OptionDialog to Hilt, injecting it once on its first attach.
 * attachContext wraps the base context a single time and then calls inject. inject gets the lazily
 * built component through componentManager and injects through it. The same wrapper is returned by
 * getContext and used for the layout inflater, so callers and inflated views see the
 * fragment-scoped context. A fragment that attaches again to a different activity is rejected with
 * an exception.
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
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltFragmentBase<T, B extends ViewDataBinding> extends OptionDialog<T, B> implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    /**
     * Null until the first attach and never replaced after that, so later attaches reuse the first
     * wrapper.
     */
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    /**
     * Guards inject so that repeated attaches or calls inject only once.
     */
    private boolean injected = false;

    HiltFragmentBase(OptionModel<T> data) {
        super(data);
    }

    private void attachContext() {
        if (contextWrapper == null) {
            // Uses the superclass context, because this class's getContext would return the
            // wrapper that is still null here.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Injection runs right after the wrapper exists, and only on the first attach.
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Layouts inflated through this inflater get the fragment-scoped wrapper instead of the
        // plain context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
     * and the second null check inside the lock stops two threads from each creating one.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A repeat attach passes only when the existing wrapper resolves to the same activity;
        // otherwise checkState throws with this message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        attachContext();
    }

    /**
     * Overridable factory for the manager; componentManager calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads end here, and attachContext only acts when no wrapper exists, so
        // running both still wraps and injects once.
        attachContext();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call; the component is cast to
            // VodDetailFragmentBaseInjector and this object to VodDetailFragmentBase for the call.
            injected = true;
            ((VodDetailFragmentBaseInjector) generatedComponent()).injectVodDetailFragmentBase((VodDetailFragmentBase) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Reports null while the fragment is detached, even though contextWrapper stays set after
        // the first attach.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }
}
