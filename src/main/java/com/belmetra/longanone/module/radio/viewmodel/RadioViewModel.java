/*
 * Channel view model specialised for radio. The constructor passes null for one base dependency,
 * switches the category loader to the radio channel type, marks loading and then starts
 * initialization. Selecting and clearing go through the inherited controller, the default category
 * is the radio all-category, and each created channel list starts as a new empty ArrayList.
 * Several callbacks, among them those for EPG weeks, loaded EPG, channel selection and loaded
 * channels, have empty bodies here; toggling the channel list and the first load are the
 * overridden callbacks that act.
 */
package com.belmetra.longanone.module.radio.viewmodel;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.channelloader.ChannelCategoryLoader;
import com.belmetra.longanone.channelloader.ChannelListLoader;
import com.belmetra.longanone.channelloader.EpgLoader;
import com.belmetra.longanone.channelloader.EpgWeekLoader;
import com.belmetra.longanone.router.NavigationRouter;

import java.util.ArrayList;
import java.util.List;

public class RadioViewModel extends IptvViewModel {

    public RadioViewModel(
            Context context,
            AppContext appContext,
            IAppExecutors appExecutors,
            ISettings settings,
            IRepository repository,
            NavigationRouter router,
            ChannelListLoader listLoader,
            ChannelCategoryLoader categoryLoader,
            EpgWeekLoader epgWeekLoader,
            EpgLoader epgLoader
    ) {
        super(context, appContext, appExecutors, settings, repository, router, null, listLoader, categoryLoader, epgWeekLoader, epgLoader);
        // Set before initialize(), so anything initialize reads from the category loader already
        // sees the radio type.
        categoryLoader.setChannelType(IptvChannelType.Radio);
        // Raised before initialize(), so observers see a loading state from the start.
        loading.setValue(true);
        initialize();
    }

    @Override
    protected List<TvChannel> createChannelList() {
        return new ArrayList<>();
    }

    @Override
    public void clearChannels() {
        controller.clear();
    }

    @Override
    public void selectCategory(int position) {
        // The position is applied to the category currently held by categoryHolder; the holder is
        // not reloaded first.
        controller.setCategoryAt(categoryHolder.getCategory(), position);
    }

    @Override
    protected TvCategory createCategory() {
        return TvCategory.createRadioAllCategory(appContext);
    }

    @Override
    protected void onChannelsLoaded(List<TvChannel> channels) {
    }

    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void onChannelSelected(TvChannel channel) {

    }

    @Override
    public void onChannelListCleared() {

    }

    @Override
    public void onChannelListToggled(boolean show) {
        channelListVisible.setValue(show);
        // Showing the list refreshes it and then reloads the controller; hiding it also hides the
        // EPG, while showing leaves EPG visibility as it was.
        if (show) {
            refreshChannelList();
            controller.reload();
        } else {
            epgVisible.setValue(false);
        }
    }

    @Override
    public void onEpgVisibilityChanged(boolean show) {

    }

    @Override
    protected void onFirstLoad() {
        // On the first load this class only flags the channels as loading.
        setChannelsLoading(true);
    }

    @Override
    public void onEpgWeekCleared() {

    }

    @Override
    public void onEpgWeekSelected(TvEpgWeek week) {

    }

    @Override
    public void onEpgLoaded(TvEpg epg) {

    }
}
