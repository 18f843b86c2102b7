/*
 * Casts itself to IptvChannelEpgFragment without a check, so any other subclass would throw a
 * ClassCastException when injected.
 */
package com.belmetra.longanone.module.iptv.view;

import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects IptvChannelEpgFragment once it is attached.
abstract class IptvOverlayFragment extends IptvHiltFragmentBase {

    @Override
    protected void inject() {
        ((IptvChannelEpgFragmentInjector) generatedComponent()).injectChannelEpgFragment((IptvChannelEpgFragment) UnsafeCasts.unsafeCast(this));
    }
}
