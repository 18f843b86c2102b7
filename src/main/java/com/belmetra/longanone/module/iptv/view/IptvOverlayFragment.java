package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.remote.keys.KeyActions;

import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects IptvChannelEpgFragment once it is attached.
abstract class IptvOverlayFragment extends IptvHiltFragment {

    /** Remote keys the fragment handles itself. */
    protected final KeyActions keyActions = new KeyActions();

    @Override
    protected void inject() {
        ((IptvChannelEpgFragmentInjector) generatedComponent()).injectChannelEpgFragment((IptvChannelEpgFragment) UnsafeCasts.unsafeCast(this));
    }
}
