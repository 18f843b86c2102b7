/*
 * Static setters that write ParentLockFragment's protected fields from the same package;
 * injectSessionStore fills the navigator field. Settings must be set before onCreateActions, which
 * reads ShowAdult.
 */
package com.belmetra.longanone.module.main.settings.fragment;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.router.NavigationRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets ParentLockFragment's injected fields.
 */
public final class ParentLockFragmentSetters {

    public static void injectSettings(ParentLockFragment instance, ISettings settings) {
        instance.settings = settings;
    }

    public static void injectSessionStore(ParentLockFragment instance, NavigationRouter navigator) {
        instance.navigator = navigator;
    }

    public static void injectEventBus(ParentLockFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
