package com.belmetra.longanone.ui.base;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.remote.keys.KeyController;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets BaseFragment's protected dependencies. eventBus is used in onResume and onPause, and settings is used
 * when a non-transparent style is chosen.
 */
public final class BaseFragmentInjector {

    public static void injectKeyController(BaseFragment instance, KeyController viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectEventBus(BaseFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectSettings(BaseFragment instance, ISettings settings) {
        instance.settings = settings;
    }

}
