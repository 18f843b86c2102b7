/*
 * Static setters for an IptvEpgFragment: the factory goes into viewModelFactory, and
 * injectSessionStore stores the NavigationRouter in the router field.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.NavigationRouter;

public final class IptvEpgFragmentSetters {
    public static void injectIptvViewModelFactory(IptvEpgFragment instance,
                                           IptvViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectSessionStore(IptvEpgFragment instance, NavigationRouter config) {
        instance.router = config;
    }
}
