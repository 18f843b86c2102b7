/*
 * Static setters that write AboutFragment's protected fields from the same package. All four must
 * be set before the fragment's onViewCreated hands them to AboutViewModel. A later call only
 * changes what the next view creation uses.
 */
package com.belmetra.longanone.module.main.settings.fragment;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;

/**
 * Sets AboutFragment's injected fields.
 */
public final class AboutFragmentInjections {

    public static void injectRepository(AboutFragment instance, IRepository repository) {
        instance.repository = repository;
    }

    public static void injectSettings(AboutFragment instance, ISettings settings) {
        instance.settings = settings;
    }

    public static void injectAppExecutors(AboutFragment instance, IAppExecutors executors) {
        instance.executors = executors;
    }

    public static void injectAppContext(AboutFragment instance, AppContext appContext) {
        instance.appContext = appContext;
    }
}
