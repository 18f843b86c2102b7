/*
 * Hilt injection over IptvSearchFragment, with fields injected through
 * RadioSearchFragmentInjector.injectSearchFragment. On the first onAttach the host context is
 * wrapped and injection runs, and getContext returns that wrapper after that. onGetLayoutInflater
 * builds its inflater on a similarly wrapped context. The injected flag stops a second injection.
 */
package com.belmetra.longanone.module.radio.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.belmetra.longanone.module.iptv.view.IptvSearchFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseRadioGridFragment extends IptvSearchFragment {
    private ContextWrapper hiltContext;
    private boolean injected = false;

    /**
     * Reached from both onAttach overloads. The null check limits the wrapper creation and the
     * injection to the first call, and super.getContext() supplies the unwrapped context.
     */
    private void ensureHiltContext() {
        if (this.hiltContext == null) {
            this.hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectIfNecessary();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inherited inflater's context is wrapped with this fragment, and the returned
        // inflater is built on that wrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    protected void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((RadioSearchFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSearchFragment((RadioSearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when an already wrapped fragment attaches to an activity other than the wrapper's
        // own.
        Preconditions.checkState(hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureHiltContext();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureHiltContext();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        return this.hiltContext;
    }
}
