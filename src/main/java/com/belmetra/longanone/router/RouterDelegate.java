/*
 * Acts as the one router the rest of the app talks to. It holds a single concrete router, chosen
 * by RouterType and built by the factory, and forwards most navigation, loading, playback and
 * dialog calls to it unchanged. It also keeps its own list of live activities, oldest first, and
 * passes the newest one to the current router whenever the list changes or a new router is
 * installed. Close and exit requests are posted as EventBus events, and toasts go straight through
 * UiUtils using the stored context.
 */
package com.belmetra.longanone.router;

import android.app.Activity;
import android.content.Context;

import com.belmetra.lib.commons.cherry.api.constants.VodSortedType;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.cherry.api.entiy.TvTimeShift;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.deviceutil.QLog;
import com.belmetra.lib.commons.future.Callback;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.ui.account.mac.AccountOptionEntry;
import com.belmetra.longanone.ui.options.OptionModel;
import com.belmetra.longanone.sidebar.item.SidebarItem;
import com.belmetra.longanone.ui.common.request.RouterRequest;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.options.StartupMode;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.settings.SettingKeys;

import app.player.api.TrackInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;

public class RouterDelegate implements NavigationRouter {

    /**
     * Ordered oldest to newest, so the last element is the top activity. addActivity keeps each
     * activity in it at most once. setTopActivity(null) empties it.
     */
    protected final List<Activity> activityStack = new ArrayList<>();
    /**
     * Context used for toasts, independent of which activity is currently on top.
     */
    protected final Context context;
    protected final ISettings settings;
    /**
     * Builds a new router each time switchRouter runs.
     */
    protected final RouterFactory factory;
    /**
     * Carries the close-dialog, close-all, close-others and exit requests, which this class only
     * posts and never handles itself.
     */
    protected final EventBus eventBus;
    /**
     * Replaced wholesale by switchRouter. Every forwarding method dereferences it, so it must be
     * set before any of them run.
     */
    protected Router currentRouter;

    /**
     * The fields must be assigned before switchRouter is called, because it reads factory and
     * settings. activityStack is already an empty list at that point, so the first router is given
     * a null top activity.
     */
    public RouterDelegate(Context context, ISettings settings, RouterFactory factory, EventBus eventBus) {
        this.context = context;
        this.settings = settings;
        this.factory = factory;
        this.eventBus = eventBus;
        // For example, a stored "NewNormal" with the force-new-UI flag off resolves to Normal, and
        // switchRouter then writes "Normal" back to settings.
        switchRouter(RouterType.resolve(settings));
    }

    /**
     * The answer comes from the installed router object, so it reflects what the factory actually
     * built.
     */
    @Override
    public RouterType getRouterType() {
        return currentRouter.getRouterType();
    }

    /**
     * Like the forwarding methods around it, this adds nothing of its own. When and how the
     * callback fires is decided entirely by the current router.
     */
    @Override
    public void checkLogin(Consumer<Boolean> callback) {
        currentRouter.checkLogin(callback);
    }

    @Override
    public void clearCache() {
        currentRouter.clearCache();
    }

    @Override
    public void confirmExit(Consumer<Boolean> callback) {
        currentRouter.confirmExit(callback);
    }

    @Override
    public void pickFile(String pattern, Consumer<File> callback) {
        currentRouter.pickFile(pattern, callback);
    }

    @Override
    public void goBack() {
        currentRouter.goBack();
    }

    @Override
    public void handleRequest(RouterRequest request) {
        currentRouter.handleRequest(request);
    }

    @Override
    public void loadAccount(Callback callback) {
        currentRouter.loadAccount(callback);
    }

    @Override
    public void loadCategories(Callback callback) {
        currentRouter.loadCategories(callback);
    }

    @Override
    public void loadChannels(TvCategory category, int index) {
        currentRouter.loadChannels(category, index);
    }

    @Override
    public void loadFilterCategories(Callback callback) {
        currentRouter.loadFilterCategories(callback);
    }

    /**
     * The reset flag and the loading callback pass through untouched. No state is kept here
     * between calls.
     */
    @Override
    public void loadHome(boolean reset, Callback loading) {
        currentRouter.loadHome(reset, loading);
    }

    @Override
    public void loadPage(int serverId, Callback callback) {
        currentRouter.loadPage(serverId, callback);
    }

    @Override
    public void loadPlaylist(String quality, Callback callback) {
        currentRouter.loadPlaylist(quality, callback);
    }

    @Override
    public void loadSeries(boolean reset, Callback callback) {
        currentRouter.loadSeries(reset, callback);
    }

    @Override
    public void loadSettings(Callback callback) {
        currentRouter.loadSettings(callback);
    }

    @Override
    public void loadVodList(Callback callback) {
        currentRouter.loadVodList(callback);
    }

    /**
     * Lifecycle calls reach only the router that is installed now. A router already replaced by
     * switchRouter no longer receives them from this class.
     */
    @Override
    public void onDestroy() {
        currentRouter.onDestroy();
    }

    @Override
    public void onPause() {
        currentRouter.onPause();
    }

    @Override
    public void onResume() {
        currentRouter.onResume();
    }

    @Override
    public void onStart() {
        currentRouter.onStart();
    }

    @Override
    public void openChannel(TvChannel channel) {
        currentRouter.openChannel(channel);
    }

    @Override
    public void openChannelMenu() {
        currentRouter.openChannelMenu();
    }

    @Override
    public void openEpg() {
        currentRouter.openEpg();
    }

    @Override
    public void openFavorites() {
        currentRouter.openFavorites();
    }

    @Override
    public void openFilter() {
        currentRouter.openFilter();
    }

    @Override
    public void openFilterList(String key, Callback callback) {
        currentRouter.openFilterList(key, callback);
    }

    @Override
    public void openHistory() {
        currentRouter.openHistory();
    }

    @Override
    public void openHome() {
        currentRouter.openHome();
    }

    @Override
    public void openLive() {
        currentRouter.openLive();
    }

    @Override
    public void openMovies() {
        currentRouter.openMovies();
    }

    @Override
    public void openProfile() {
        currentRouter.openProfile();
    }

    @Override
    public void openRecordings() {
        currentRouter.openRecordings();
    }

    @Override
    public void openSearch() {
        currentRouter.openSearch();
    }

    @Override
    public void openSearchPage() {
        currentRouter.openSearchPage();
    }

    @Override
    public void openSettings() {
        currentRouter.openSettings();
    }

    @Override
    public void openTvCategory(TvCategory category, int index) {
        currentRouter.openTvCategory(category, index);
    }

    @Override
    public void openTvGuide() {
        currentRouter.openTvGuide();
    }

    @Override
    public void openUpdate() {
        currentRouter.openUpdate();
    }

    @Override
    public void openVodCategory(VodCategory category) {
        currentRouter.openVodCategory(category);
    }

    @Override
    public void openVodList(VodType vodType, VodCategory vodCategory, boolean isFilter) {
        currentRouter.openVodList(vodType, vodCategory, isFilter);
    }

    @Override
    public void openVodType(VodType vodType) {
        currentRouter.openVodType(vodType);
    }

    @Override
    public void playChannel(TvChannel channel, TvEpg epg) {
        currentRouter.playChannel(channel, epg);
    }

    @Override
    public void playNext() {
        currentRouter.playNext();
    }

    @Override
    public void playPrevious() {
        currentRouter.playPrevious();
    }

    @Override
    public void playSelection(PlaybackSelection selection) {
        currentRouter.playSelection(selection);
    }

    @Override
    public void playTimeShift(TvChannel channel, TvTimeShift timeShift) {
        currentRouter.playTimeShift(channel, timeShift);
    }

    @Override
    public void playVod(Vod vod, long position) {
        currentRouter.playVod(vod, position);
    }

    @Override
    public void refreshHome() {
        currentRouter.refreshHome();
    }

    @Override
    public void refreshTv() {
        currentRouter.refreshTv();
    }

    @Override
    public void refreshVod() {
        currentRouter.refreshVod();
    }

    @Override
    public void refreshVodType(VodType vodType) {
        currentRouter.refreshVodType(vodType);
    }

    @Override
    public void searchVod(VodType vodType, VodCategory category) {
        currentRouter.searchVod(vodType, category);
    }

    @Override
    public void selectSidebarItem(SidebarItem item) {
        currentRouter.selectSidebarItem(item);
    }

    @Override
    public void showStartupOptions(Consumer<StartupMode> callback) {
        currentRouter.showStartupOptions(callback);
    }

    @Override
    public void setAccount(Account account) {
        currentRouter.setAccount(account);
    }

    @Override
    public void setCategoryFilter(OptionModel<String> data) {
        currentRouter.setCategoryFilter(data);
    }

    @Override
    public void showChannelMenuItem(ChannelMenuItem item) {
        currentRouter.showChannelMenuItem(item);
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        currentRouter.setFullscreen(fullscreen);
    }

    @Override
    public void setLiveMode(boolean live) {
        currentRouter.setLiveMode(live);
    }

    @Override
    public void setPlaylist(List<TrackInfo> tracks, int selected, List<TrackInfo> extra, int index) {
        currentRouter.setPlaylist(tracks, selected, extra, index);
    }

    @Override
    public void setSearchQuery(OptionModel<String> data) {
        currentRouter.setSearchQuery(data);
    }

    @Override
    public void setSort(OptionModel<VodSortedType> data) {
        currentRouter.setSort(data);
    }

    @Override
    public void setVisible(boolean visible) {
        currentRouter.setVisible(visible);
    }

    @Override
    public void showAccountLogin(OptionModel<AccountOptionEntry> data) {
        currentRouter.showAccountLogin(data);
    }

    @Override
    public void showAccountForm() {
        currentRouter.showAccountForm();
    }

    @Override
    public void showFragment(String movieId, Consumer<androidx.fragment.app.DialogFragment> callback) {
        currentRouter.showFragment(movieId, callback);
    }

    @Override
    public void startPlayback(PlaybackSelection selection) {
        currentRouter.startPlayback(selection);
    }

    @Override
    public void navigateFromSplash() {
        currentRouter.navigateFromSplash();
    }

    @Override
    public void openWelcomeScreen() {
        currentRouter.openWelcomeScreen();
    }

    @Override
    public void openHomeScreen() {
        currentRouter.openHomeScreen();
    }

    @Override
    public void openMainScreen() {
        currentRouter.openMainScreen();
    }

    @Override
    public void openStartScreen() {
        currentRouter.openStartScreen();
    }

    @Override
    public void openHome(Account account) {
        currentRouter.openHome(account);
    }

    @Override
    public void openAccountManager() {
        currentRouter.openAccountManager();
    }

    @Override
    public void goNext() {
        currentRouter.goNext();
    }

    @Override
    public void openHelp() {
        currentRouter.openHelp();
    }

    @Override
    public void openContact() {
        currentRouter.openContact();
    }

    @Override
    public void startDatabaseMigration(Callback finished) {
        currentRouter.startDatabaseMigration(finished);
    }

    @Override
    public void askShowAdult(Consumer<Boolean> callback) {
        currentRouter.askShowAdult(callback);
    }

    @Override
    public void showFirstRunPrompt(Consumer<Boolean> callback) {
        currentRouter.showFirstRunPrompt(callback);
    }

    @Override
    public void showErrorDialog(String message, Consumer<androidx.fragment.app.DialogFragment> onDismiss) {
        currentRouter.showErrorDialog(message, onDismiss);
    }

    @Override
    public void showErrorResource(int messageRes, Callback onDismiss) {
        currentRouter.showErrorResource(messageRes, onDismiss);
    }

    @Override
    public void showNoticeDialog(String message, Callback onOk) {
        currentRouter.showNoticeDialog(message, onOk);
    }

    @Override
    public void showRebootDialog(String message, Callback onOk) {
        currentRouter.showRebootDialog(message, onOk);
    }

    /**
     * Forwarded to the router, unlike exitActivity, which only posts an event on the bus.
     */
    @Override
    public void exit() {
        currentRouter.exit();
    }

    @Override
    public void restart() {
        currentRouter.restart();
    }

    /**
     * Forwards the reset to the installed router but keeps the same instance. Only switchRouter
     * replaces currentRouter.
     */
    @Override
    public void resetRouter() {
        currentRouter.resetRouter();
    }

    /**
     * The runnable is handed over as is. When and on which thread it runs is up to the current
     * router.
     */
    @Override
    public void post(Runnable action) {
        currentRouter.post(action);
    }

    @Override
    public void refresh(boolean reset) {
        currentRouter.refresh(reset);
    }

    @Override
    public void showMenu() {
        currentRouter.showMenu();
    }

    @Override
    public void showAbout() {
        currentRouter.showAbout();
    }

    @Override
    public void showConnections() {
        currentRouter.showConnections();
    }

    @Override
    public void showSettings() {
        currentRouter.showSettings();
    }

    @Override
    public void showLiveTv() {
        currentRouter.showLiveTv();
    }

    @Override
    public void showLiveTvMenu() {
        currentRouter.showLiveTvMenu();
    }

    @Override
    public void showRadio() {
        currentRouter.showRadio();
    }

    @Override
    public void showRadioMenu() {
        currentRouter.showRadioMenu();
    }

    @Override
    public void switchToLiveTv() {
        currentRouter.switchToLiveTv();
    }

    @Override
    public void switchToRadio() {
        currentRouter.switchToRadio();
    }

    @Override
    public void showMain() {
        currentRouter.showMain();
    }

    @Override
    public void showEpg() {
        currentRouter.showEpg();
    }

    @Override
    public void editLiveTvCategory() {
        currentRouter.editLiveTvCategory();
    }

    @Override
    public void openCategoryEditor() {
        currentRouter.openCategoryEditor();
    }

    @Override
    public void clearHistory(boolean option, Callback callback) {
        currentRouter.clearHistory(option, callback);
    }

    @Override
    public void onPlayerPrepared() {
        currentRouter.onPlayerPrepared();
    }

    @Override
    public void onPlayerStopped() {
        currentRouter.onPlayerStopped();
    }

    @Override
    public void showVodList(VodType vodType) {
        currentRouter.showVodList(vodType);
    }

    @Override
    public void switchToVod(VodType vodType) {
        currentRouter.switchToVod(vodType);
    }

    @Override
    public void editCategory(VodType vodType) {
        currentRouter.editCategory(vodType);
    }

    @Override
    public void openVodDetail(Vod vod, long categoryId) {
        currentRouter.openVodDetail(vod, categoryId);
    }

    @Override
    public void openPlayer(PlaybackSelection selection) {
        currentRouter.openPlayer(selection);
    }

    @Override
    public void openVodPlayer(PlaybackSelection selection) {
        currentRouter.openVodPlayer(selection);
    }

    /**
     * Shows only the throwable's message as a toast. A throwable created without a message yields
     * null, which is passed to showToast unchanged.
     */
    @Override
    public void showError(Throwable error) {
        showToast(error.getMessage());
    }

    /**
     * Reads the last element, the newest activity. With an empty stack it returns null rather than
     * throwing.
     */
    @Override
    public Activity getTopActivity() {
        final int size = this.activityStack.size();
        if (size <= 0) return null;
        return this.activityStack.get(size - 1);
    }

    /**
     * Only posts an event. Whichever subscriber receives it decides which dialog closes, and the
     * activity stack is not touched.
     */
    @Override
    public void closeCurrentDialog() {
        eventBus.post(EventMessage.create(EventType.CloseCurrentDialogFragment));
    }

    /**
     * Uses the context given at construction, so a toast can be shown even when no activity is
     * tracked.
     */
    @Override
    public void showToast(String info) {
        UiUtils.showToastText(context, info);
    }

    /**
     * Removing first keeps the activity unique and moves it to the end. For example, with stack
     * [A, B], addActivity(A) first yields [B] and sets the router's top to B, then yields [B, A]
     * and sets it to A.
     */
    @Override
    public void addActivity(Activity activity) {
        // Null is ignored, so it never enters the stack or reaches the router as the new top.
        if (activity == null) return;
        this.removeActivity(activity);
        this.activityStack.add(activity);
        // Runs after removeActivity has updated the router, so the router is left holding
        // the new top activity.
        this.currentRouter.setTopActivity(activity);
    }

    /**
     * Posts the request only. The stack shrinks later, when removeActivity is called for each
     * activity that goes away.
     */
    @Override
    public void closeAllActivities() {
        eventBus.post(EventMessage.create(EventType.CloseAllActivity));
    }

    /**
     * Like closeAllActivities, this posts an event and leaves the stack unchanged here.
     */
    @Override
    public void closeOtherActivities() {
        eventBus.post(EventMessage.create(EventType.CloseOtherActivity));
    }

    /**
     * Forwarded to the router like the earlier navigation calls. It has nothing to do with the
     * activity stack.
     */
    @Override
    public void closeSearch() {
        currentRouter.closeSearch();
    }

    /**
     * Calls finish on the top activity but leaves it in the stack. The stack changes only when
     * removeActivity is called for it.
     */
    @Override
    public void finishTopActivity() {
        final Activity topActivity = this.getTopActivity();
        if (topActivity == null) return;
        topActivity.finish();
    }

    /**
     * Together with addActivity, this is the path that keeps the stack and the router's top
     * activity in step.
     */
    @Override
    public void removeActivity(Activity activity) {
        if (activity == null) return;
        // An activity that is not tracked leaves both the stack and the router untouched, so the
        // router's top is not reset needlessly.
        if (!this.activityStack.contains(activity)) return;
        this.activityStack.remove(activity);
        // The router's top activity is set to the remaining top, or null when the stack is empty.
        this.currentRouter.setTopActivity(this.getTopActivity());
    }

    // A null activity clears the whole stack.
    @Override
    public void setTopActivity(Activity activity) {
        // A non-null activity is ignored, because the delegate derives its top from addActivity
        // and removeActivity. Clearing does not notify currentRouter.
        if (activity != null) return;
        this.activityStack.clear();
    }

    /**
     * Same as showToast, but takes a string resource id that UiUtils resolves against the stored
     * context.
     */
    @Override
    public void showToastResource(int resId) {
        UiUtils.showToastRes(context, resId);
    }

    /**
     * Posts an exit event only, unlike exit, which is forwarded to the router.
     */
    @Override
    public void exitActivity() {
        eventBus.post(EventMessage.create(EventType.ExitActivity));
    }

    /**
     * Runs once from the constructor and again whenever the type changes at runtime. The previous
     * router is simply dropped from this field, and no calls are made on it here.
     */
    @Override
    public void switchRouter(RouterType routerType) {
        // The new router is built from scratch and is given the current top activity.
        currentRouter = factory.createRouter(routerType);
        currentRouter.setTopActivity(this.getTopActivity());
        // Logged at error level, with the type reported by the new router itself.
        QLog.e("Router", "change to: " + currentRouter.getRouterType());
        // Stores the requested type's name, so the next RouterType.resolve starts from it. The
        // stored value is the argument, not the built router's reported type.
        settings.putString(SettingKeys.AppRouterType, routerType.name());
    }

}
