/*
 * One static setter writes the injected factory straight into the fragment's package-private
 * field, replacing any earlier value without a null check.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;

/**
 * Setter that writes the injected view model factory into IptvChannelCategoryFragment.
 */
public final class IptvChannelCategoryFragmentSetters {
    public static void injectIptvViewModelFactory(IptvChannelCategoryFragment instance, IptvViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
