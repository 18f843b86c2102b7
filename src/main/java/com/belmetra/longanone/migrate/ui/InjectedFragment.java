/*
 * Base DialogFragment that gives the migration dialog a Hilt component context and injects it
 * once. On the first onAttach, ensureComponentContext wraps the host context and calls inject.
 * inject gets the lazily built component and passes this fragment to
 * FragmentInjector.injectMigrateDatabaseFragment. getContext and the layout inflater both use
 * component-wrapped contexts.
 */
package com.belmetra.longanone.migrate.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

// Base dialog fragment for the database migration screen that sets up component injection.
abstract class InjectedFragment extends DialogFragment implements GeneratedComponentManager<Object> {
    // Context wrapper created on attach and returned by getContext().
    private ContextWrapper componentContext;
    /**
     * Created lazily by getComponentManager with double-checked locking; volatile makes the
     * published instance visible to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject so that dependencies are injected at most once per instance, even if onAttach
     * runs again.
     */
    private boolean injected = false;

    InjectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // inject as soon as the context wrapper exists
            this.inject();
        }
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

    /**
     * Protected so that subclasses can override it. The cast to MigrateDatabaseFragment throws
     * ClassCastException for any other subclass.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // inject dependencies into the migration fragment
            ((FragmentInjector) generatedComponent()).injectMigrateDatabaseFragment((MigrateDatabaseFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Rejects reattachment to a different activity once a wrapper exists; the first attach,
        // with no wrapper yet, always passes.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureComponentContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
    }

    /**
     * Returns null before the first onAttach, because the wrapper is created there.
     */
    @Override
    public Context getContext() {
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Inflates views through a component-wrapped context built from the inflater the
        // superclass returns.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }
}
