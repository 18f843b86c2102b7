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
import e.a.c.c_2;
import e.a.c.d_2;

// Base that wraps the fragment's context and injects its dependencies on attach
abstract class VodBindingListFragmentBase<T, B extends ViewDataBinding> extends OptionDialog<T, B> implements c_2 {

    /**
     * Stays null until the first attach, so getContext() returns null before then. Null also marks
     * "not yet injected".
     */
    private ContextWrapper contextWrapper;

    private volatile e.a.b.d.d.f_2 cachedComponentManager;
    private final Object componentLock = new Object();

    private boolean injected = false;

    VodBindingListFragmentBase(OptionModel<T> optionModel) {
        super(optionModel);
    }

    private void injectIfNeeded() {
        if (contextWrapper == null) {
            contextWrapper = e.a.b.d.d.f_2.b(super.getContext(), this);
            inject();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Inflater uses the wrapped context, so views inflated by this fragment see the wrapper.
        return LayoutInflater.from(e.a.b.d.d.f_2.c(super.onGetLayoutInflater(bundle), this));
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return a_2.b(this);
    }

    public final e.a.b.d.d.f_2 getComponentManager() {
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
        // A re-attach must use the same activity the wrapper was built from. On the first attach
        // the wrapper is null and the check passes.
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        d_2.c(
                wrapper == null || e.a.b.d.d.f_2.e(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    protected e.a.b.d.d.f_2 createComponentManager() {
        return new e.a.b.d.d.f_2(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    protected void inject() {
        // Guards against injecting twice. The result of e_2.a(this) is cast to
        // VodSourceFragmentBase, so subclasses must satisfy that cast.
        if (!injected) {
            injected = true;
            ((VodSourceFragmentInjector) d()).injectVodSourceFragment(((VodSourceFragmentBase) e.a.c.e_2.a(this)));
        }
    }

    @Override
    public Context getContext() {
        // Returns the wrapper rather than the raw context; null before attach.
        return contextWrapper;
    }
}
