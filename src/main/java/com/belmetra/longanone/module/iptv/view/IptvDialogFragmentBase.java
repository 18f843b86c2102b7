package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.remote.keys.KeyActions;

import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects IptvInputNumberFragment once it is attached.
abstract class IptvDialogFragmentBase extends IptvHiltFragment {

    /** Remote keys the fragment handles itself. */
    protected final KeyActions keyActions = new KeyActions();

    @Override
    protected void inject() {
        ((IptvInputNumberFragmentInjector) generatedComponent()).injectIptvInputNumberFragment((IptvInputNumberFragment) UnsafeCasts.unsafeCast(this));
    }
}
