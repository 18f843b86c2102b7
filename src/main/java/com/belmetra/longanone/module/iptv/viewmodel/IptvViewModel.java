/*
 * Keeps the live TV screen's state in LiveData and fills it through the loaders it is given:
 * channels from channelListLoader, categories from channelCategoryLoader, programmes from
 * epgLoader and days from epgWeekLoader. The constructor subscribes forever to the channel and EPG
 * lists. A new channel list may start playback of the loader's current channel, and a new EPG list
 * refreshes the banner fields. selectChannel is the hub: it sets the channel, fetches its address
 * off the main thread, starts its EPG load and shows the info banner. Slow work runs on the given
 * executors, results come back through the main-thread executor where values are set, and
 * onCleared removes the forever subscriptions.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.entiy.MediaURL;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpgWeek;
import com.belmetra.lib.commons.cherry.api.entiy.TvTimeShift;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.ui.recyclerview.data.ListData;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.channelloader.ChannelCategoryLoader;
import com.belmetra.longanone.channelloader.ChannelListLoader;
import com.belmetra.longanone.channelloader.EpgLoader;
import com.belmetra.longanone.channelloader.EpgWeekLoader;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.ui.options.OptionItem;
import com.belmetra.longanone.ui.status.ClockLiveData;
import com.belmetra.longanone.ui.status.TrafficLiveData;
import com.belmetra.longanone.xtream_pure.R;

import app.player.api.AspectRatio;
import app.player.api.PlayerType;
import app.player.api.TrackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The live TV view model shared by the live screen and its overlays: categories and the channel
 * list of the chosen category, the channel playing and its play address, zapping, favourites, the
 * EPG of the current channel (now, next, a day of the week) and the channel menu with its options
 * (aspect ratio, audio track, subtitle, screensaver).
 */
public class IptvViewModel extends ViewModel {
    /** Info banner auto-hide, in ms. */
    protected static final long INFO_HIDE_DELAY = 5000L;

    protected final Context context;
    protected final AppContext appContext;
    /** Time source of the EPG checks. */
    protected final AppContext clock;
    protected final IAppExecutors executors;
    protected final ISettings settings;
    protected final IRepository repository;
    protected final NavigationRouter router;
    protected final BroadcastCallbacks broadcastCallbacks;
    protected final ChannelListLoader channelListLoader;
    protected final ChannelCategoryLoader channelCategoryLoader;
    protected final EpgWeekLoader epgWeekLoader;
    protected final EpgLoader epgLoader;
    /** The channel list loader, under the names the subclasses use for its list and category. */
    protected final ChannelListLoader controller;
    protected final ChannelListLoader categoryHolder;
    protected final OptionState optionState = new OptionState();
    /**
     * The banner's auto-hide is posted here so it runs on the main thread, where LiveData.setValue
     * must be called.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The async callbacks compare against this value by reference, to drop results for a channel
     * that is no longer playing.
     */
    protected final MutableLiveData<TvChannel> currentChannel = new MutableLiveData<>();
    /** The playable address of currentChannel. */
    protected final MutableLiveData<String> playUrl = new MutableLiveData<>();
    /**
     * The EPG text fields start as empty strings, not null, and resetEpgInfo returns them to these
     * values.
     */
    protected final MutableLiveData<String> currentEpgTime = new MutableLiveData<>("");
    protected final MutableLiveData<String> currentEpgTitle = new MutableLiveData<>("");
    protected final MutableLiveData<String> currentEpgDescription = new MutableLiveData<>("");
    protected final MutableLiveData<Integer> currentEpgProgress = new MutableLiveData<>(0);
    protected final MutableLiveData<String> nextEpgTitle = new MutableLiveData<>("");
    protected final MutableLiveData<String> nextEpgTime = new MutableLiveData<>("");
    protected final MutableLiveData<String> extraEpgTitle = new MutableLiveData<>("");
    protected final MutableLiveData<String> extraEpgTime = new MutableLiveData<>("");
    /**
     * loading is true from onLoadingStarted until onChannelsLoaded. empty reflects the last loaded
     * list and is set back to false by clearChannels.
     */
    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> empty = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> channelListVisible = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> categoryListVisible = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> epgVisible = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> infoVisible = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> weekVisible = new MutableLiveData<>(false);
    protected final MutableLiveData<Boolean> catchup = new MutableLiveData<>(false);
    protected final MutableLiveData<TvEpg> focusedEpg = new MutableLiveData<>();
    /**
     * Values of the option panel. The list is empty while no menu item is open.
     */
    protected final MutableLiveData<List<OptionItem<Object>>> options = new MutableLiveData<>(new ArrayList<>());
    protected final MutableLiveData<AspectRatio> aspectRatio = new MutableLiveData<>(AspectRatio.BestFit);
    /**
     * Both ids stay null until setTracks, so no track option is marked selected before then.
     */
    protected final MutableLiveData<Integer> audioTrackId = new MutableLiveData<>();
    protected final MutableLiveData<Integer> subtitleTrackId = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> screensaverEnabled = new MutableLiveData<>(false);
    protected final ClockLiveData clockLiveData;
    /** Download speed shown in the channel header. */
    protected final TrafficLiveData traffic = new TrafficLiveData("");
    /** The retry overlay of the live screen and its message. */
    protected final MutableLiveData<Boolean> retryVisible = new MutableLiveData<>(false);
    protected final MutableLiveData<String> message = new MutableLiveData<>("");

    /** Tracks of the player, handed over by the live screen for the menu's options. */
    protected List<TrackInfo> audioTracks = new ArrayList<>();
    protected List<TrackInfo> subtitleTracks = new ArrayList<>();
    /**
     * The item the panel was last filled for. applyOption acts on it and does nothing while it is
     * null.
     */
    protected ChannelMenuItem selectedMenuItem;
    /**
     * Built lazily by getMenuItems and set to null on every channel change.
     */
    protected List<ChannelMenuItem> menuItems;
    /**
     * Set by initialize. loadData runs initialize only while this is false.
     */
    protected boolean initialized = false;

    /**
     * Held in fields so onCleared can remove the same instances that were registered with
     * observeForever.
     */
    private final Observer<com.belmetra.lib.ui.recyclerview.paging.ListData<TvChannel>> channelsObserver = this::onChannelListChanged;
    private final Observer<ListData<TvEpg>> epgObserver = this::onChannelEpgChanged;
    /**
     * setInfoVisible posts this with a delay. It is removed before each repost, in release and in
     * onCleared.
     */
    private final Runnable hideInfo = () -> infoVisible.setValue(false);

    public IptvViewModel(Context context, AppContext appContext, IAppExecutors executors, ISettings settings,
                         IRepository repository, NavigationRouter router, BroadcastCallbacks broadcastCallbacks,
                         ChannelListLoader channelListLoader, ChannelCategoryLoader channelCategoryLoader,
                         EpgWeekLoader epgWeekLoader, EpgLoader epgLoader) {
        this.context = context;
        this.appContext = appContext;
        // clock and appContext are the same object; clock is the name used for the now() calls.
        this.clock = appContext;
        this.executors = executors;
        this.settings = settings;
        this.repository = repository;
        this.router = router;
        this.broadcastCallbacks = broadcastCallbacks;
        this.channelListLoader = channelListLoader;
        this.channelCategoryLoader = channelCategoryLoader;
        this.epgWeekLoader = epgWeekLoader;
        this.epgLoader = epgLoader;
        // controller, categoryHolder and channelListLoader all refer to one loader, so a category
        // set through one is read back through the others.
        this.controller = channelListLoader;
        this.categoryHolder = channelListLoader;
        this.clockLiveData = new ClockLiveData(context);
        // observeForever has no lifecycle owner, so these subscriptions last until onCleared
        // removes them.
        channelListLoader.getChannels().observeForever(channelsObserver);
        epgLoader.getChannels().observeForever(epgObserver);
    }

    // ---- hooks -------------------------------------------------------------------------------

    protected List<ChannelMenuItem> createMenuItems() {
        // A new list is built on each call. getMenuItems caches it until the channel changes.
        List<ChannelMenuItem> items = new ArrayList<>();
        items.add(ChannelMenuItem.Epg);
        items.add(ChannelMenuItem.Fav);
        items.add(ChannelMenuItem.Search);
        items.add(ChannelMenuItem.AspectRatio);
        items.add(ChannelMenuItem.AudioTrack);
        items.add(ChannelMenuItem.Subtitle);
        items.add(ChannelMenuItem.EditCategory);
        items.add(ChannelMenuItem.ClearHistory);
        return items;
    }

    /**
     * Returns every banner field to its initial value. It runs when a channel is selected, and
     * when no programme is on air.
     */
    public void resetEpgInfo() {
        currentEpgTime.setValue("");
        currentEpgTitle.setValue("");
        currentEpgDescription.setValue("");
        currentEpgProgress.setValue(0);
        nextEpgTitle.setValue("");
        nextEpgTime.setValue("");
        extraEpgTitle.setValue("");
        extraEpgTime.setValue("");
    }

    /** Shows the programme on air and the next one of the list. */
    protected void updateEpgInfo(List<TvEpg> tvEpgList) {
        // One now value serves both the search and the progress, so both see the same instant.
        long now = clock.now();
        // Finds the first programme whose checkIsNow accepts now; a negative index means none did.
        // Example: if only the second of three entries passes, current is 1 and the entry at index
        // 2 fills the next fields.
        int current = ValueUtil.index(tvEpgList, (i, epg) -> epg.checkIsNow(now));
        TvEpg curEpg = current < 0 ? null : tvEpgList.get(current);
        if (curEpg == null) {
            resetEpgInfo();
            return;
        }
        // The flag is written on the list entry itself, which is the same object other holders of
        // the list see.
        curEpg.isNow = true;
        currentEpgTime.setValue(curEpg.formatEpgStartTime(context) + " - " + curEpg.formatEpgStopTime(context));
        currentEpgTitle.setValue(curEpg.title);
        currentEpgDescription.setValue(curEpg.description);
        currentEpgProgress.setValue(curEpg.calcProgress(now));
        // When the on-air programme is the last entry there is no next one, and the next fields
        // are not written.
        TvEpg next = ValueUtil.getListValue(tvEpgList, current + 1);
        if (next != null) {
            nextEpgTime.setValue(next.formatEpgStartTime(context) + " - " + next.formatEpgStopTime(context));
            nextEpgTitle.setValue(next.title);
        }
    }

    /**
     * initialize uses this as the first category; here it is the all-channels category.
     */
    protected TvCategory createCategory() {
        return TvCategory.createAllCategory(context);
    }

    /**
     * This returns an empty list here, which makes onListLoaded pass the loaded list through
     * unchanged.
     */
    protected List<TvChannel> createChannelList() {
        return new ArrayList<>();
    }

    public void clearChannels() {
        // Empties the loader's list, then resets empty so the next load does not start in the
        // no-channels state.
        controller.clear();
        onChannelListCleared();
    }

    protected void onChannelsLoaded(List<TvChannel> channels) {
        // Loading ends here. The loader's current channel is selected only while nothing is
        // playing, so later list updates never switch channels.
        empty.setValue(channels.isEmpty());
        setChannelsLoading(false);
        TvChannel selected = channelListLoader.getCurrentChannel();
        if (currentChannel.getValue() == null && selected != null) {
            selectChannel(selected);
        }
    }

    public void onLoadingStarted() {
        setChannelsLoading(true);
    }

    public void onChannelSelected(TvChannel channel) {
        loadChannelEpg(channel);
    }

    public void onChannelListCleared() {
        empty.setValue(false);
    }

    public void onChannelListToggled(boolean show) {
        channelListVisible.setValue(show);
        // Hiding the channel list also hides the category list and the EPG list. Showing it
        // refreshes the list totals.
        if (!show) {
            categoryListVisible.setValue(false);
        }
        if (show) {
            refreshChannelList();
        } else {
            epgVisible.setValue(false);
        }
    }

    public void onEpgVisibilityChanged(boolean show) {
        epgVisible.setValue(show);
        // The week strip always follows the EPG list's visibility.
        weekVisible.setValue(show);
    }

    protected void onFirstLoad() {
        // Loading is flagged before the reload, so the spinner is up before the first page
        // arrives.
        onLoadingStarted();
        controller.reload();
    }

    public void onEpgWeekCleared() {
        focusedEpg.setValue(null);
    }

    public void onEpgWeekSelected(TvEpgWeek week) {
        focusedEpg.setValue(null);
    }

    public void onEpgLoaded(TvEpg epg) {
    }

    /** Sets the first category and starts the first load. */
    public void initialize() {
        initialized = true;
        // The category must be set before onFirstLoad reloads, so the first load fetches it.
        channelListLoader.setCategory(createCategory());
        channelCategoryLoader.load();
        onFirstLoad();
    }

    /** Loads categories and channels, the first time through initialize. */
    public void loadData() {
        // The first call runs initialize and returns. Every later call reloads the categories and
        // the channels of the category already set.
        if (!initialized) {
            initialize();
            return;
        }
        channelCategoryLoader.reload();
        controller.reload();
    }

    public void refreshChannelList() {
        channelListLoader.refreshTotalAsync();
    }

    protected void setChannelsLoading(boolean value) {
        loading.setValue(value);
    }

    // ---- categories and channels -------------------------------------------------------------

    public LiveData<ListData<TvCategory>> getCategories() {
        return channelCategoryLoader.getChannels();
    }

    public LiveData<com.belmetra.lib.ui.recyclerview.paging.ListData<TvChannel>> getChannels() {
        return channelListLoader.getChannels();
    }

    public TvCategory getCategory() {
        return categoryHolder.getCategory();
    }

    public void selectCategory(TvCategory category) {
        selectCategory(category, -1);
    }

    /** Shows the category's channels, the one at position (none when negative) selected. */
    public void selectCategory(TvCategory category, int position) {
        // Null is ignored. Choosing the category already shown (same id) is also ignored, so its
        // list is not cleared and reloaded.
        if (category == null) {
            return;
        }
        TvCategory current = categoryHolder.getCategory();
        if (current != null && current.id == category.id) {
            return;
        }
        // Order matters: clearChannels sets empty to false, then loading is flagged, then the
        // loader gets the category and position.
        clearChannels();
        onLoadingStarted();
        controller.setCategoryAt(category, position);
    }

    public void selectCategory(int position) {
        // listOf turns a category list that has not loaded yet into an empty one.
        TvCategory category = ValueUtil.getListValue(listOf(getCategories().getValue()), position);
        selectCategory(category);
    }

    /** Makes the channel the one playing: saved as playing (and watched), then its address is fetched. */
    public void selectChannel(TvChannel tvChannel) {
        if (tvChannel == null) {
            return;
        }
        // currentChannel is set before the address is requested, so onChannelUrl can compare
        // against it.
        currentChannel.setValue(tvChannel);
        // Catch-up follows hasDvr. The ratio is read back with AspectRatio.valueOf, so the
        // channel's aspectRatio must hold a constant's name, which is how setAspectRatio stores
        // it.
        catchup.setValue(tvChannel.hasDvr);
        aspectRatio.setValue(AspectRatio.valueOf(tvChannel.aspectRatio));
        // Setting menuItems to null makes getMenuItems rebuild the menu for the new channel.
        menuItems = null;
        channelListLoader.setChannel(tvChannel);
        // Clears the previous channel's banner until the new EPG arrives.
        resetEpgInfo();
        FutureUtil.create(() -> {
            // On the normal executor: first the channel is marked as playing, then its address is
            // fetched. The success or error handler runs through the main-thread executor.
            repository.saveTvChannelPlaying(tvChannel, true);
            return repository.getChannelUrl(tvChannel);
        }, executors.getNormalExecutor())
                .onSuccess(url -> onChannelUrl(tvChannel, url))
                .onError(this::onChannelUrlError)
                .action(executors.getMainThreadExecutor());
        // broadcastCallbacks may be null, in which case the broadcast is skipped.
        if (broadcastCallbacks != null) {
            broadcastCallbacks.playChannel(tvChannel);
        }
        onChannelSelected(tvChannel);
        // Starts the EPG load, then shows the banner for INFO_HIDE_DELAY ms.
        setInfoVisible(true);
    }

    private void onChannelUrl(TvChannel channel, MediaURL url) {
        // Drops a late address. If A is selected, then B before A's address arrives, A is no
        // longer currentChannel by reference and its address is ignored.
        if (channel != currentChannel.getValue()) {
            return;
        }
        // A null MediaURL gives a null playUrl; otherwise only its cmd field is published.
        playUrl.setValue(url == null ? null : url.cmd);
    }

    private void onChannelUrlError(Throwable error) {
        // A failure to save or to fetch the address clears playUrl before the error is shown.
        playUrl.setValue(null);
        router.showError(error);
    }

    public void playChannel(TvChannel channel) {
        selectChannel(channel);
    }

    /** Zaps to the next channel of the category (wrapping at the end). */
    public void nextChannel() {
        // The channel is read on the main thread. The loader finds its neighbour on the disk IO
        // executor, and selectChannel then runs on the main thread.
        TvChannel channel = currentChannel.getValue();
        FutureUtil.create(() -> channelListLoader.nextChannel(channel), executors.getDiskIOExecutor())
                .onSuccess(this::selectChannel)
                .action(executors.getMainThreadExecutor());
    }

    /** Zaps to the previous channel of the category (wrapping at the start). */
    public void previousChannel() {
        TvChannel channel = currentChannel.getValue();
        FutureUtil.create(() -> channelListLoader.previousChannel(channel), executors.getDiskIOExecutor())
                .onSuccess(this::selectChannel)
                .action(executors.getMainThreadExecutor());
    }

    public void onListLoaded(List list) {
        // With the empty list createChannelList returns here, the loaded list is used. An override
        // that returns a non-empty list replaces the loaded list. The cast is unchecked.
        onChannelsLoaded(createChannelList().isEmpty() ? (List<TvChannel>) list : createChannelList());
    }

    private void onChannelListChanged(com.belmetra.lib.ui.recyclerview.paging.ListData<TvChannel> data) {
        // Null values from the loader's LiveData are skipped.
        if (data != null) {
            onListLoaded(listOf(data));
        }
    }

    public LiveData<TvChannel> getCurrentChannel() {
        return currentChannel;
    }

    public LiveData<String> getPlayUrl() {
        return playUrl;
    }

    public void resetChannelSelection() {
        TvChannel channel = currentChannel.getValue();
        if (channel != null) {
            // Pushes the playing channel back into the loader. Nothing happens when no channel is
            // playing.
            channelListLoader.setChannel(channel);
        }
    }

    public void resetCategorySelection() {
        TvCategory category = categoryHolder.getCategory();
        if (category != null) {
            channelListLoader.setCategory(category);
        }
    }

    // ---- favourites --------------------------------------------------------------------------

    public static void applyChannelMark(Boolean enabled, TvChannel channel) {
        channel.isFav = enabled;
    }

    public static void applyChannelState(Boolean enabled, TvChannel channel) {
        channel.isFav = enabled;
    }

    /** Flips the favourite mark of the channel playing and saves it. */
    public void toggleFavoriteChannel() {
        TvChannel channel = currentChannel.getValue();
        if (channel == null) {
            return;
        }
        // The new mark is the opposite of the current one.
        boolean fav = !channel.isFav;
        int index = channelListLoader.indexOfChannel(channel);
        applyChannelState(fav, channel);
        // A channel found in the loaded list is updated through the loader at its index. When the
        // index is negative, the channel is saved straight to the repository on the disk IO
        // executor.
        if (index >= 0) {
            channelListLoader.updateChannelAsync(index, new EnabledChannelFunction(fav));
        } else {
            executors.getDiskIOExecutor().submit(() -> repository.saveTvChannel(channel));
        }
        // The same object is set again so observers see the changed isFav; setValue notifies even
        // when the reference has not changed.
        currentChannel.setValue(channel);
    }

    public void toggleCurrentFavorite() {
        toggleFavoriteChannel();
    }

    /** Flips the favourite mark of the channel focused in the list. */
    public void toggleFocusedFavorite() {
        TvChannel channel = focusedChannel;
        // With nothing focused, the playing channel is toggled instead.
        if (channel == null) {
            toggleFavoriteChannel();
            return;
        }
        int index = channelListLoader.indexOfChannel(channel);
        // A focused channel that is not in the loaded list is left as it is.
        if (index >= 0) {
            channelListLoader.updateChannelAsync(index, new EnabledChannelAction(!channel.isFav));
        }
    }

    protected TvChannel focusedChannel;

    public void setFocusedChannel(TvChannel channel) {
        focusedChannel = channel;
    }

    /** Shows the favourites category (true) or all channels (false). */
    public void setFavoriteFilter(boolean favorite) {
        selectCategory(favorite ? TvCategory.createFavCategory(context) : TvCategory.createAllCategory(context));
    }

    // ---- visibility --------------------------------------------------------------------------

    public LiveData<Boolean> getChannelListVisible() {
        return channelListVisible;
    }

    public void setChannelListVisible(boolean visible) {
        onChannelListToggled(visible);
    }

    public LiveData<Boolean> getCategoryListVisible() {
        return categoryListVisible;
    }

    public void setCategoryListVisible(boolean visible) {
        categoryListVisible.setValue(visible);
    }

    public LiveData<Boolean> getEpgListVisible() {
        return epgVisible;
    }

    public LiveData<Boolean> getInfoVisible() {
        return infoVisible;
    }

    /** Shows the info banner for INFO_HIDE_DELAY ms, or hides it. */
    public void setInfoVisible(boolean visible) {
        // Removing the pending hide first restarts the timer. Example: shown at 0 ms and again at
        // 3000 ms, the banner hides at 8000 ms, not 5000 ms.
        handler.removeCallbacks(hideInfo);
        infoVisible.setValue(visible);
        if (visible) {
            handler.postDelayed(hideInfo, INFO_HIDE_DELAY);
        }
    }

    /** Reloads the programme on air of the channel playing. */
    public void refreshInfo() {
        TvChannel channel = currentChannel.getValue();
        if (channel != null) {
            loadChannelEpg(channel);
        }
    }

    public void dismissOverlay() {
        // Closes the channel list (and with it the category and EPG lists), then the current
        // dialog.
        setChannelListVisible(false);
        router.closeCurrentDialog();
    }

    // ---- EPG -----------------------------------------------------------------------------------

    public LiveData<ListData<TvEpgWeek>> getEpgWeeks() {
        return epgWeekLoader.getChannels();
    }

    public LiveData<ListData<TvEpg>> getEpgs() {
        return epgLoader.getChannels();
    }

    public void loadEpgWeeks() {
        // Clears the focused programme before the list of days reloads.
        onEpgWeekCleared();
        epgWeekLoader.reload();
    }

    /** Loads today's EPG of the channel; the banner shows its programme on air and the next one. */
    public void loadChannelEpg(TvChannel channel) {
        if (channel == null) {
            return;
        }
        // The loader switches to the channel at once. The day is set only after the list of days
        // has been read.
        epgLoader.setChannel(channel);
        channelListLoader.updateEpgAsync(channel);
        FutureUtil.create(() -> repository.getEpgWeekList(), executors.getDiskIOExecutor())
                .onSuccess(weeks -> {
                    TvEpgWeek today = ValueUtil.find(weeks, (i, week) -> week.isToday());
                    // Skipped when no day is today, or when the channel changed while the days
                    // loaded; the newer selection makes its own request.
                    if (today != null && channel == currentChannel.getValue()) {
                        epgLoader.setEpgWeek(today);
                    }
                })
                .action(executors.getMainThreadExecutor());
    }

    /** Loads the channel's EPG for a day of the week. */
    public void selectEpgWeek(TvEpgWeek week) {
        // Clears the focused programme, then loads the chosen day.
        onEpgWeekSelected(week);
        epgLoader.setEpgWeek(week);
    }

    private void onChannelEpgChanged(ListData<TvEpg> data) {
        List<TvEpg> list = listOf(data);
        TvEpgWeek week = epgLoader.getEpgWeek();
        // Only today's list feeds the banner, so browsing another day leaves the on-air fields
        // alone. With no day set, the banner is not touched either.
        if (week != null && week.isToday()) {
            updateEpgInfo(list);
        }
        long now = clock.now();
        // onEpgLoaded gets the on-air entry, or null; it does nothing here.
        onEpgLoaded(ValueUtil.find(list, (i, epg) -> epg.checkIsNow(now)));
    }

    public void setFocusedEpg(TvEpg epg) {
        focusedEpg.setValue(epg);
    }

    public LiveData<TvEpg> getCurrentEpg() {
        return focusedEpg;
    }

    /**
     * Plays a past programme (catch-up) on channels that have it; the programme on air and later
     * ones keep playing live.
     */
    public void playEpg(TvEpg epg) {
        TvChannel channel = currentChannel.getValue();
        // Only programmes that have already ended play, and only on a channel with hasDvr.
        // Example: at now 2000, a programme stopping at 1500 plays and one stopping at 2500
        // returns here. A null channel or programme also returns.
        if (channel == null || epg == null || !channel.hasDvr || epg.stopTime > clock.now()) {
            return;
        }
        router.playChannel(channel, epg);
    }

    public LiveData<Integer> getProgress() {
        return currentEpgProgress;
    }

    public LiveData<Boolean> getWeekVisible() {
        return weekVisible;
    }

    public LiveData<Boolean> getCatchup() {
        return catchup;
    }

    public LiveData<ClockLiveData.TimeText> getClock() {
        return clockLiveData;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getEmpty() {
        return empty;
    }

    public TrafficLiveData getTraffic() {
        return traffic;
    }

    /** The header's second line: time and title of the programme on air. */
    public LiveData<String> getSubtitleStart() {
        return currentEpgTime;
    }

    public LiveData<String> getSubtitleEnd() {
        return currentEpgTitle;
    }

    /** The header's footer: time and title of the next programme. */
    public LiveData<String> getFooterStart() {
        return nextEpgTime;
    }

    public LiveData<String> getFooterEnd() {
        return nextEpgTitle;
    }

    public LiveData<Boolean> getRetryVisible() {
        return retryVisible;
    }

    public LiveData<String> getMessage() {
        return message;
    }

    // ---- channel menu --------------------------------------------------------------------------

    public List<ChannelMenuItem> getMenuItems() {
        // Built at most once per channel, since selectChannel clears the cache.
        if (menuItems == null) {
            menuItems = createMenuItems();
        }
        TvChannel channel = currentChannel.getValue();
        // The Fav flag lives on the shared constant itself, so it is set again from the playing
        // channel on every call.
        ChannelMenuItem.Fav.setSelected(channel != null && channel.isFav);
        return menuItems;
    }

    /** Fills the option panel with the values of a toggleable item, the current one selected. */
    public void onMenuItemSelected(ChannelMenuItem item) {
        // Remembered so applyOption knows which setting a chosen value belongs to.
        selectedMenuItem = item;
        List<OptionItem<Object>> list = new ArrayList<>();
        switch (item) {
            case AspectRatio:
            case GlobalAspectRatio:
                for (AspectRatio ratio : AspectRatio.values()) {
                    // One option per AspectRatio constant; the one equal to the current ratio is
                    // selected.
                    list.add(option(ratio.getLabel(), ratio, ratio == aspectRatio.getValue()));
                }
                break;
            case AudioTrack:
                for (TrackInfo track : audioTracks) {
                    // Ids are compared as Integer objects, so while audioTrackId is null no track
                    // is selected. Subtitles work the same way.
                    list.add(option(track.getLabel(), track, Integer.valueOf(track.getId()).equals(audioTrackId.getValue())));
                }
                break;
            case Subtitle:
                for (TrackInfo track : subtitleTracks) {
                    list.add(option(track.getLabel(), track, Integer.valueOf(track.getId()).equals(subtitleTrackId.getValue())));
                }
                break;
            case Screensaver:
                // The two screensaver choices use the platform's OK and Cancel labels and carry
                // TRUE and FALSE.
                list.add(option(context.getString(android.R.string.ok), Boolean.TRUE, ValueUtil.isTrue(screensaverEnabled)));
                list.add(option(context.getString(android.R.string.cancel), Boolean.FALSE, !ValueUtil.isTrue(screensaverEnabled)));
                break;
            // Other items have no values, so the panel is emptied.
            default:
                break;
        }
        options.setValue(list);
    }

    private static OptionItem<Object> option(String label, Object value, boolean selected) {
        OptionItem<Object> item = new OptionItem<>(label, value);
        item.setSelected(selected);
        return item;
    }

    public LiveData<List<OptionItem<Object>>> getOptions() {
        return options;
    }

    /** Applies a value of the option panel to the item it was opened for. */
    public void applyOption(Object value) {
        // Nothing happens unless a menu item has filled the panel.
        if (selectedMenuItem == null) {
            return;
        }
        switch (selectedMenuItem) {
            case AspectRatio:
            case GlobalAspectRatio:
                // The casts expect the value types onMenuItemSelected put in the panel for the
                // same item; a value of another type throws ClassCastException.
                setAspectRatio((AspectRatio) value);
                break;
            case AudioTrack:
                audioTrackId.setValue(((TrackInfo) value).getId());
                break;
            case Subtitle:
                subtitleTrackId.setValue(((TrackInfo) value).getId());
                break;
            case Screensaver:
                screensaverEnabled.setValue((Boolean) value);
                break;
            default:
                break;
        }
        // Rebuilds the panel so the selection mark moves to the value just applied.
        onMenuItemSelected(selectedMenuItem);
    }

    public void onMenuHidden() {
        // Forgetting the item makes a later applyOption do nothing; the panel is emptied as well.
        selectedMenuItem = null;
        options.setValue(new ArrayList<>());
    }

    /** The aspect ratio of the channel playing, kept with the channel. */
    public void setAspectRatio(AspectRatio ratio) {
        aspectRatio.setValue(ratio);
        TvChannel channel = currentChannel.getValue();
        if (channel != null) {
            // Stored as the constant's name, the form selectChannel reads back with
            // AspectRatio.valueOf.
            channel.aspectRatio = ratio.name();
            // The LiveData changes at once, and the channel is saved on the disk IO executor.
            executors.getDiskIOExecutor().submit(() -> repository.saveTvChannel(channel));
        }
    }

    public LiveData<AspectRatio> getAspectRatio() {
        return aspectRatio;
    }

    /** The engine the settings choose for live TV. */
    public PlayerType getPlayerType() {
        // The stored int setting becomes a PlayerType through fromValue.
        return PlayerType.fromValue(settings.getInt(SettingKeys.IptvDefaultPlayer));
    }

    /** The live screen hands over the tracks of its player and the ones selected. */
    public void setTracks(List<TrackInfo> audio, int audioId, List<TrackInfo> subtitles, int subtitleId) {
        // The lists are only read the next time an AudioTrack or Subtitle panel is filled, but the
        // ids are published at once.
        audioTracks = audio;
        subtitleTracks = subtitles;
        audioTrackId.setValue(audioId);
        subtitleTrackId.setValue(subtitleId);
    }

    public LiveData<Integer> getAudioTrackId() {
        return audioTrackId;
    }

    public LiveData<Integer> getSubtitleTrackId() {
        return subtitleTrackId;
    }

    public LiveData<Boolean> getScreensaverEnabled() {
        return screensaverEnabled;
    }

    /** The channel search of the screen on top (the channel menu's Search). */
    public void openSearch() {
        router.openSearchPage();
    }

    /**
     * Plays the channel time-shifted, on channels that have a recording: the recording of the
     * programme on air, from its start.
     */
    public void openTimeShift() {
        TvChannel channel = currentChannel.getValue();
        // With no channel playing, or a channel without hasDvr, nothing happens.
        if (channel == null || !channel.hasDvr) {
            return;
        }
        FutureUtil.create(() -> {
            // Runs on the normal executor. Without a programme on air at now there is no recording
            // address, and url stays null.
            TvEpg onAir = repository.getEpg(channel, clock.now());
            MediaURL url = onAir == null ? null : repository.decodeDvrUrl(onAir);
            TvTimeShift timeShift = new TvTimeShift();
            timeShift.url = url == null ? null : url.cmd;
            return timeShift;
        }, executors.getNormalExecutor())
                .onSuccess(timeShift -> {
                    // A missing address and a thrown error both end in the same toast.
                    if (timeShift.url == null) {
                        router.showToastResource(R.string.msg_failure_to_get_the_iptv_url);
                    } else {
                        router.playTimeShift(channel, timeShift);
                    }
                })
                .onError(error -> router.showToastResource(R.string.msg_failure_to_get_the_iptv_url))
                .action(executors.getMainThreadExecutor());
    }

    /** Clears the watch history of the live channels; the Often category empties. */
    public void clearHistory() {
        // Only history of type IptvChannelType.Iptv is cleared. The list totals are then refreshed
        // on the main thread.
        FutureUtil.create(() -> repository.clearIptvHistory(IptvChannelType.Iptv), executors.getDiskIOExecutor())
                .onSuccess(ignored -> refreshChannelList())
                .action(executors.getMainThreadExecutor());
    }

    public void release() {
        // Only the banner's pending hide is cancelled; the forever observers stay until onCleared.
        handler.removeCallbacks(hideInfo);
    }

    protected static <T> List<T> listOf(ListData<T> data) {
        // A null ListData or a null item list gives a new empty list, so callers never get null.
        return data == null || data.getItems() == null ? new ArrayList<>() : data.getItems();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Passing null removes every pending callback and message of this handler, including the
        // banner hide.
        handler.removeCallbacksAndMessages(null);
        // Removes the same observer instances the constructor registered with observeForever.
        channelListLoader.getChannels().removeObserver(channelsObserver);
        epgLoader.getChannels().removeObserver(epgObserver);
    }

    /**
     * Whether the option panel of the channel menu may be used.
     */
    public static class OptionState {
        /**
         * Starts enabled; only setEnabled changes it.
         */
        private boolean enabled = true;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
