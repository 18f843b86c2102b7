/*
 * Base fragment that wraps its context through Hilt's fragment component manager and injects
 * itself once. Either onAttach overload calls ensureContext, which builds the wrapper on the first
 * attach and then runs injectIfNecessary; later attaches reuse the existing wrapper. getContext
 * hands out that wrapper instead of the raw context, and onGetLayoutInflater rebuilds the inflater
 * on a wrapped context, so the fragment's views see the same component as the fragment.
 */
package com.belmetra.longanone.module.radio.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.module.iptv.view.IptvEpgFragment;

abstract class RadioHiltFragment extends IptvEpgFragment {
    /**
     * Null until the first attach and non-null afterwards; that non-null value is what stops
     * ensureContext from building it again.
     */
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    RadioHiltFragment(ChannelMenuItem category) {
        super(category);
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            injectIfNecessary();
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the base inflater, so views inflated for this fragment get a context bound to this
        // fragment.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    protected void injectIfNecessary() {
        // The flag keeps injection to a single run even if injectIfNecessary() is called again.
        if (!injected) {
            injected = true;
            RadioInjector injector = ((RadioInjector) ((dagger.hilt.internal.GeneratedComponentManager<?>) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectInto((RadioDetailFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // When a wrapper already exists, the new activity must be the one the wrapper was built
        // from; attaching to a different activity fails this check.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        // Runs after the state check, so a rejected re-attach never reaches injection.
        ensureContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
    }

    @Override
    public Context getContext() {
        // Before attach the base context is null, so null is returned rather than the wrapper,
        // which may not exist yet.
        if (super.getContext() == null) {
            return null;
        }
        return contextWrapper;
    }
}
