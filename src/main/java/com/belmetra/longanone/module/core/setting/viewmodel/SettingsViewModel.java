/*
 * Holds the context, settings, executors, repository, router, event bus and TV helper that it is
 * constructed with; the shown code adds no state or behaviour beyond these references. Whatever
 * creates it decides which context is passed, and that object then stays referenced for as long as
 * the view model lives.
 */
package com.belmetra.longanone.module.core.setting.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.core.ui.playback.TvHelper;
import com.belmetra.longanone.router.NavigationRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * The settings view model AppComponent creates; it keeps the services it is given.
 */
public class SettingsViewModel extends ViewModel {
    /**
     * The lint check flags a Context kept by a view model, which can outlive an activity; the
     * annotation silences that warning for this field.
     */
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final ISettings settings;
    private final IAppExecutors executors;
    private final IRepository repository;
    private final NavigationRouter navigator;
    private final EventBus eventBus;
    private final TvHelper tvHelper;

    /**
     * Stores each argument as given, with no null checks and no other work.
     */
    public SettingsViewModel(Context context, ISettings settings, IAppExecutors executors, IRepository repository,
                             NavigationRouter navigator, EventBus eventBus, TvHelper tvHelper) {
        this.context = context;
        this.settings = settings;
        this.executors = executors;
        this.repository = repository;
        this.navigator = navigator;
        this.eventBus = eventBus;
        this.tvHelper = tvHelper;
    }
}
