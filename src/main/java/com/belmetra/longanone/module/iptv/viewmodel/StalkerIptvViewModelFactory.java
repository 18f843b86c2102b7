/*
 * Returns the StalkerIptvViewModel stored in the owner's ViewModelStore, creating it through the
 * owner's default factory on first request.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class StalkerIptvViewModelFactory implements IptvViewModelFactory {
    @Override
    public IptvViewModel create(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner).get(StalkerIptvViewModel.class);
    }
}
