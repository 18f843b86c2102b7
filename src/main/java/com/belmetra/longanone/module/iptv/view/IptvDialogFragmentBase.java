/*
 * Casts itself to IptvInputNumberFragment without a check, so any other subclass would throw a
 * ClassCastException when injected.
 */
package com.belmetra.longanone.module.iptv.view;

import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects IptvInputNumberFragment once it is attached.
abstract class IptvDialogFragmentBase extends IptvHiltFragmentBase {

    @Override
    protected void inject() {
        ((IptvInputNumberFragmentInjector) generatedComponent()).injectIptvInputNumberFragment((IptvInputNumberFragment) UnsafeCasts.unsafeCast(this));
    }
}
