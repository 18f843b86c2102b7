/*
 * Declares every navigation and dialog operation the app routes through, in four groups: start and
 * accounts, general, live TV and radio, and VOD. Every method returns void. Answers such as a
 * yes/no choice, a picked file or a dismissed dialog arrive later through a Consumer or Callback.
 * A caller must therefore act inside that callback, not after the call returns. The load methods
 * also report back only through the Callback they take.
 */
package com.belmetra.longanone.router;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvTimeShift;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.future.Callback;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.options.StartupMode;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.sidebar.item.SidebarItem;
import com.belmetra.longanone.ui.account.mac.AccountOptionEntry;
import com.belmetra.longanone.ui.common.request.RouterRequest;
import com.belmetra.longanone.ui.options.OptionModel;

import app.player.api.TrackInfo;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/**
 * Opens the app's screens and dialogs. One implementation exists per RouterType (RouterFactory);
 * RouterDelegate forwards every call to the current one.
 */
public interface Router {

    /**
     * The RouterType this instance serves.
     */
    RouterType getRouterType();

    /** The activity the router opens screens from; null clears it. */
    void setTopActivity(Activity activity);

    /**
     * Lifecycle hooks named after the Activity callbacks; the router learns of start, resume,
     * pause and destroy only through these four calls.
     */
    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    // ---- start and accounts

    void navigateFromSplash();

    void openWelcomeScreen();

    void openHomeScreen();

    void openMainScreen();

    void openStartScreen();

    /**
     * Overloaded: this form takes no account, while the other form is given the account to open
     * home for.
     */
    void openHome();

    /** Opens home for an account saved without logging in (independent login mode). */
    void openHome(Account account);

    void setAccount(Account account);

    void openAccountManager();

    /** The step after the first-login screen once accounts are saved. */
    void goNext();

    void openHelp();

    void openContact();

    /**
     * Completion is reported only through finished, so a caller continues from that Callback.
     */
    void startDatabaseMigration(Callback finished);

    /**
     * The Boolean handed to the callback is the user's answer; nothing is returned directly.
     */
    void askShowAdult(Consumer<Boolean> callback);

    void showFirstRunPrompt(Consumer<Boolean> callback);

    /**
     * onDismiss is handed the DialogFragment itself.
     */
    void showErrorDialog(String message, Consumer<DialogFragment> onDismiss);

    /**
     * Unlike showErrorDialog, the message here is a string resource id and the Callback takes no
     * argument.
     */
    void showErrorResource(int messageRes, Callback onDismiss);

    /**
     * The notice and reboot dialogs both take the message as text and a single Callback named
     * onOk.
     */
    void showNoticeDialog(String message, Callback onOk);

    void showRebootDialog(String message, Callback onOk);

    /**
     * The outcome of the check arrives as the Boolean passed to callback.
     */
    void checkLogin(Consumer<Boolean> callback);

    void loadAccount(Callback callback);

    /** Shows the account option list (the Stalker User ID chooser). */
    void showAccountLogin(OptionModel<AccountOptionEntry> data);

    /** Shows the account manager's add/edit dialog, the form of its AccountManagerViewModel. */
    void showAccountForm();

    /** Asks the user for a text value, checked by the request's validator. */
    void handleRequest(RouterRequest request);

    /** Lets the user pick a local file whose absolute path matches pattern. */
    void pickFile(String pattern, Consumer<File> callback);

    // ---- general

    void goBack();

    void exit();

    void restart();

    void resetRouter();

    /**
     * Hands action to the router instead of running it in place; when it runs is up to the
     * implementation.
     */
    void post(Runnable action);

    void refresh(boolean reset);

    void clearCache();

    void confirmExit(Consumer<Boolean> callback);

    /**
     * Keyed by a movie id string; the DialogFragment comes back through callback instead of a
     * return value.
     */
    void showFragment(String movieId, Consumer<DialogFragment> callback);

    void showMenu();

    void showAbout();

    void showConnections();

    void showSettings();

    void selectSidebarItem(SidebarItem item);

    void setVisible(boolean visible);

    void setFullscreen(boolean fullscreen);

    void openProfile();

    void openSettings();

    void openUpdate();

    void loadSettings(Callback callback);

    /**
     * serverId is an int id; completion comes back through callback.
     */
    void loadPage(int serverId, Callback callback);

    // ---- live tv and radio

    void showLiveTv();

    void showLiveTvMenu();

    void showRadio();

    void showRadioMenu();

    void switchToLiveTv();

    void switchToRadio();

    void showMain();

    void showEpg();

    void showChannelMenuItem(ChannelMenuItem item);

    void editLiveTvCategory();

    void openCategoryEditor();

    void clearHistory(boolean option, Callback callback);

    void onPlayerPrepared();

    void onPlayerStopped();

    void setLiveMode(boolean live);

    void loadCategories(Callback callback);

    /**
     * loadChannels and openTvCategory take the same pair: a category and an int index next to it.
     */
    void loadChannels(TvCategory category, int index);

    void openChannel(TvChannel channel);

    void openChannelMenu();

    void openEpg();

    void openFavorites();

    void openHistory();

    void openLive();

    void openRecordings();

    void openTvCategory(TvCategory category, int index);

    void openTvGuide();

    void playChannel(TvChannel channel, TvEpg epg);

    void playTimeShift(TvChannel channel, TvTimeShift timeShift);

    void playNext();

    void playPrevious();

    void refreshHome();

    void refreshTv();

    void loadHome(boolean reset, Callback loading);

    void openSearch();

    void openSearchPage();

    void closeSearch();

    // ---- vod

    void showVodList(VodType vodType);

    void switchToVod(VodType vodType);

    void editCategory(VodType vodType);

    /**
     * categoryId is a long passed beside the Vod; the leanback router opens VodDetailActivity for
     * this call.
     */
    void openVodDetail(Vod vod, long categoryId);

    /**
     * openPlayer, openVodPlayer, playSelection and startPlayback all take one PlaybackSelection;
     * which step each performs is up to the implementation.
     */
    void openPlayer(PlaybackSelection selection);

    void openVodPlayer(PlaybackSelection selection);

    void playSelection(PlaybackSelection selection);

    void startPlayback(PlaybackSelection selection);

    void playVod(Vod vod, long position);

    /**
     * The StartupMode the user picks is delivered to callback.
     */
    void showStartupOptions(Consumer<StartupMode> callback);

    /**
     * Takes two TrackInfo lists, each followed by an int: selected goes with tracks and index goes
     * with extra.
     */
    void setPlaylist(List<TrackInfo> tracks, int selected, List<TrackInfo> extra, int index);

    void openMovies();

    /**
     * LeanbackRouter overrides this to open the category as a grid.
     */
    void openVodCategory(VodCategory category);

    void openVodList(VodType vodType, VodCategory vodCategory, boolean isFilter);

    void openVodType(VodType vodType);

    void openFilter();

    void openFilterList(String key, Callback callback);

    void loadFilterCategories(Callback callback);

    void loadPlaylist(String quality, Callback callback);

    void loadSeries(boolean reset, Callback callback);

    void loadVodList(Callback callback);

    void refreshVod();

    void refreshVodType(VodType vodType);

    void searchVod(VodType vodType, VodCategory category);

    /**
     * Each setter takes an OptionModel of its value type: String for the category filter and the
     * search query, VodSortedType for the sort.
     */
    void setCategoryFilter(OptionModel<String> data);

    void setSearchQuery(OptionModel<String> data);

    void setSort(OptionModel<VodSortedType> data);
}
