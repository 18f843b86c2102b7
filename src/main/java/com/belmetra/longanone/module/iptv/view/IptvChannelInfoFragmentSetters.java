/*
 * Static setters that copy the view model factory and ISettings into an IptvChannelInfoFragment.
 * createViewModel reads the factory and getLayoutId reads the settings.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;

public final class IptvChannelInfoFragmentSetters {
    public static void injectIptvViewModelFactory(IptvChannelInfoFragment instance,
                                           IptvViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectSettings(IptvChannelInfoFragment instance, ISettings settings) {
        instance.settings = settings;
    }
}
