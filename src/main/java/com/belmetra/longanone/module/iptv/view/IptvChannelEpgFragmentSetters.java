/*
 * Static setters that copy the AppContext and IptvViewModelFactory into an
 * IptvChannelEpgFragment's protected fields. onEpgsLoaded reads the clock and createViewModel
 * reads the factory.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;

public final class IptvChannelEpgFragmentSetters {
    public static void injectAppContext(IptvChannelEpgFragment instance, AppContext appContext) {
        instance.appContext = appContext;
    }

    public static void injectIptvViewModelFactory(IptvChannelEpgFragment instance,
                                           IptvViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
