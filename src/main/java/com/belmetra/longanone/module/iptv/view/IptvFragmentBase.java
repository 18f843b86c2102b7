/*
 * Each instance gets its own KeyActions. inject casts this object to IptvSearchFragment unchecked,
 * so only that subclass can extend this class without failing at injection.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.remote.keys.KeyActions;

import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects IptvSearchFragment once it is attached.
abstract class IptvFragmentBase extends IptvHiltFragmentBase {

    /** Remote keys the fragment handles itself. */
    protected final KeyActions keyHandler = new KeyActions();

    @Override
    protected void inject() {
        ((IptvSearchFragmentInjector) generatedComponent()).injectIptvSearchFragment((IptvSearchFragment) UnsafeCasts.unsafeCast(this));
    }
}
