/*
 * Static setters for IptvMainFragment: the factory goes into viewModelFactory2, which
 * createViewModel reads, and the NavigationRouter goes into config, which updateMainView uses.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.NavigationRouter;

public final class IptvMainFragmentSetters {
    public static void injectIptvViewModelFactory(IptvMainFragment instance,
                                           IptvViewModelFactory viewModelFactory) {
        instance.viewModelFactory2 = viewModelFactory;
    }

    public static void injectSessionStore(IptvMainFragment instance, NavigationRouter config) {
        instance.config = config;
    }
}
