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

import e.a.b.d.c.a_2;
import e.a.b.d.d.f_2;
import e.a.c.c_2;
import e.a.c.d_2;
import e.a.c.e_2;

/**
 * Option dialog base whose members are injected once, on first attach. getContext returns null
 * until then.
 */
abstract class HiltFragmentBase<T, B extends ViewDataBinding> extends OptionDialog<T, B> implements c_2 {
    private final Object componentLock = new Object();
    private ContextWrapper contextWrapper;
    /**
     * volatile so the double-checked lock in componentManager() publishes a fully built instance.
     */
    private volatile f_2 componentManager;
    private boolean injected = false;

    HiltFragmentBase(OptionModel<T> data) {
        super(data);
    }

    private void attachContext() {
        // contextWrapper is set only once, so inject() runs on the first attach only.
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a_2.b(this);
    }

    /**
     * Double-checked locking: created at most once, even under concurrent calls.
     */
    public final f_2 componentManager() {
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
        // Passes on the first attach, or on a reattach to the same activity the wrapper was built
        // for.
        d_2.c(wrapper == null || f_2.e(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        attachContext();
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachContext();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a re-entrant call does nothing.
            injected = true;
            ((VodDetailFragmentBaseInjector) d()).injectVodDetailFragmentBase((VodDetailFragmentBase) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Null before the first onAttach.
        return contextWrapper;
    }
}
