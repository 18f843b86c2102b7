/*
 * Base for the settings pages that hooks them into a Hilt fragment component. On the first attach
 * it wraps the host context and calls the page's inject with the component cast to
 * SettingsFragmentsInjector. After that, getContext and the layout inflater hand out the wrapped
 * context.
 */
package com.belmetra.longanone.module.main.settings.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.leanback.app.GuidedStepSupportFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of the settings pages: wraps the context and injects the page once, on its first
 * attach, through SettingsFragmentsInjector.
 */
abstract class InjectableGuidedStepFragment extends GuidedStepSupportFragment
        implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    protected abstract void inject(SettingsFragmentsInjector injector);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (contextWrapper == null) {
            // Uses super.getContext() because the override would still return the null wrapper at
            // this point. The null check keeps a reattach from wrapping and injecting twice.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            inject((SettingsFragmentsInjector) generatedComponent());
        }
    }

    @Override
    public Context getContext() {
        // Null while detached; once attached, always the wrapper rather than the host context.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and the lock make sure only one manager is built, even under
        // concurrent calls.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
