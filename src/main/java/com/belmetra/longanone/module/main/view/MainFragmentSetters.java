/*
 * Static setters that write MainFragment's protected fields from the same package;
 * injectSessionStore fills the navigator field. Settings and eventBus must be set before
 * onViewCreated, which passes settings to HomeRowManager and registers with the event bus.
 */
package com.belmetra.longanone.module.main.view;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.core.main.view.FragmentLogoHelper;
import com.belmetra.longanone.router.NavigationRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets MainFragment's injected fields.
 */
public final class MainFragmentSetters {

    public static void injectSessionStore(MainFragment instance, NavigationRouter navigator) {
        instance.navigator = navigator;
    }

    public static void injectSettings(MainFragment instance, ISettings settings) {
        instance.settings = settings;
    }

    public static void injectLogoHelper(MainFragment instance, FragmentLogoHelper logoHelper) {
        instance.logoHelper = logoHelper;
    }

    public static void injectEventBus(MainFragment instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
