/*
 * Each instance gets its own KeyActions. inject casts this object to IptvEpgFragment unchecked, so
 * only that subclass can extend this class without failing at injection.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.remote.keys.KeyActions;

import dagger.hilt.internal.UnsafeCasts;

// Hilt base class that injects IptvEpgFragment once it is attached.
abstract class IptvEpgFragmentBase extends IptvHiltFragmentBase {

    /** Remote keys the fragment handles itself. */
    protected final KeyActions keyHandler = new KeyActions();

    @Override
    protected void inject() {
        ((IptvEpgFragmentInjector) generatedComponent()).injectEpgFragment((IptvEpgFragment) UnsafeCasts.unsafeCast(this));
    }
}
