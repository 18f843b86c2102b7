package com.belmetra.longanone.module.core.setting.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.core.ui.playback.TvHelper;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.settings.item.SettingItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings list: which SettingItems the screens show, the stored value of each option item
 * (read and written through ISettings), and the click actions that need no screen.
 */
public class SettingsViewModel extends ViewModel {
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final ISettings settings;
    private final IAppExecutors executors;
    private final IRepository repository;
    private final NavigationRouter navigator;
    private final EventBus eventBus;
    private final TvHelper tvHelper;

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

    /**
     * The first settings list. Auto start is offered on televisions only, change style when the
     * app router is enabled.
     */
    public List<SettingItem> getMenuItems() {
        List<SettingItem> items = new ArrayList<>();
        items.add(SettingItem.PlayerType);
        items.add(SettingItem.ParentLock);
        items.add(SettingItem.IptvChannelNumberOrderMode);
        if (tvHelper.isTelevision()) {
            items.add(SettingItem.AutoStart);
        }
        items.add(SettingItem.AutoStartDataUpdateMode);
        if (settings.getBoolean(SettingKeys.EnableAppRouter)) {
            items.add(SettingItem.ChangeStyle);
        }
        items.add(SettingItem.ClearHistory);
        items.add(SettingItem.ResetUserPreferences);
        return items;
    }

    /**
     * The items of a sub menu; other items have none.
     */
    public List<SettingItem> getSubItems(SettingItem item) {
        List<SettingItem> items = new ArrayList<>();
        switch (item) {
            case PlayerType:
                items.add(SettingItem.Player);
                items.add(SettingItem.Decoder);
                break;
            case ParentLock:
                items.add(SettingItem.AdultContent);
                items.add(SettingItem.ChangePassword);
                break;
            default:
                break;
        }
        return items;
    }

    /**
     * The stored value of an option item: a mode or player value, or 1 / 0 for on / off; -1 for
     * an item that stores nothing.
     */
    public int getValue(SettingItem item) {
        switch (item) {
            case IptvChannelNumberOrderMode:
                return settings.getInt(SettingKeys.IptvChannelNumberMode);
            case AutoStart:
                return settings.getBoolean(SettingKeys.AutoConnectToLastPortal) ? 1 : 0;
            case AutoStartDataUpdateMode:
                return settings.getInt(SettingKeys.LoginUpdateMode);
            case Player:
                return settings.getInt(SettingKeys.IptvDefaultPlayer);
            case Decoder:
                return settings.getInt(SettingKeys.VodDefaultPlayer);
            case AdultContent:
                return settings.getBoolean(SettingKeys.ShowAdult) ? 1 : 0;
            default:
                return -1;
        }
    }

    public void setValue(SettingItem item, int value) {
        switch (item) {
            case IptvChannelNumberOrderMode:
                settings.putInt(SettingKeys.IptvChannelNumberMode, value);
                break;
            case AutoStart:
                settings.putBoolean(SettingKeys.AutoConnectToLastPortal, value == 1);
                break;
            case AutoStartDataUpdateMode:
                settings.putInt(SettingKeys.LoginUpdateMode, value);
                break;
            case Player:
                settings.putInt(SettingKeys.IptvDefaultPlayer, value);
                break;
            case Decoder:
                settings.putInt(SettingKeys.VodDefaultPlayer, value);
                break;
            case AdultContent:
                settings.putBoolean(SettingKeys.ShowAdult, value == 1);
                break;
            default:
                break;
        }
    }

    /**
     * Sets every option item back to its default value.
     */
    public void resetUserPreferences() {
        for (SettingItem item : SettingItem.values()) {
            SettingKeys key = keyOf(item);
            if (key == null) {
                continue;
            }
            Object value = key.getDefaultValue();
            if (value instanceof Boolean) {
                settings.putBoolean(key, (Boolean) value);
            } else {
                settings.putInt(key, ((Number) value).intValue());
            }
        }
    }

    private static SettingKeys keyOf(SettingItem item) {
        switch (item) {
            case IptvChannelNumberOrderMode:
                return SettingKeys.IptvChannelNumberMode;
            case AutoStart:
                return SettingKeys.AutoConnectToLastPortal;
            case AutoStartDataUpdateMode:
                return SettingKeys.LoginUpdateMode;
            case Player:
                return SettingKeys.IptvDefaultPlayer;
            case Decoder:
                return SettingKeys.VodDefaultPlayer;
            case AdultContent:
                return SettingKeys.ShowAdult;
            default:
                return null;
        }
    }

    /**
     * Clears the watch history of live TV, radio, movies and series, on the disk IO executor.
     */
    public void clearHistory() {
        executors.getDiskIOExecutor().execute(() -> {
            repository.clearIptvHistory(IptvChannelType.Iptv);
            repository.clearIptvHistory(IptvChannelType.Radio);
            repository.removeAllHistory(VodType.Movie);
            repository.removeAllHistory(VodType.Series);
        });
    }
}
