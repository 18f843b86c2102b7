/*
 * Static setters that store each injected dependency directly into an IptvCategoryListFragment
 * field. injectSessionStore writes the NavigationRouter into config, and injectSettings writes
 * settings.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.NavigationRouter;

public final class IptvCategoryListFragmentSetters {
    /**
     * Fields are assigned without checks, so a null argument leaves the field null.
     */
    public static void injectIptvViewModelFactory(IptvCategoryListFragment instance,
                                           IptvViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectSessionStore(IptvCategoryListFragment instance, NavigationRouter config) {
        instance.config = config;
    }

    public static void injectSettings(IptvCategoryListFragment instance, ISettings settings) {
        instance.settings = settings;
    }
}
