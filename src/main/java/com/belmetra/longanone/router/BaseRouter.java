/*
 * Turns navigation requests into Android screens. Activities start through launch(Intent), with
 * extras the opened screens read back; fragments and dialogs go through launch(Fragment) onto the
 * activity last passed to setTopActivity. topActivity is the shared state: it decides whether an
 * activity starts normally or as a new task, and whether fragments, dialogs, back and exit can
 * happen at all, and onDestroy clears it. Many requests forward to another, e.g. switchToLiveTv to
 * showLiveTv to liveTvScreen, and subclasses change the live TV and detail screens by overriding
 * those two hooks.
 */
package com.belmetra.longanone.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.SplashActivity;
import com.belmetra.longanone.channelmenu.ChannelMenuItem;
import com.belmetra.longanone.dialog.ConfirmDialogFragment;
import com.belmetra.longanone.dialog.DialogParams;
import com.belmetra.longanone.migrate.ui.MigrateDatabaseFragment;
import com.belmetra.longanone.module.account.view.AccountSettingsFragment;
import com.belmetra.longanone.module.account.view.ConnectingAccountActivity;
import com.belmetra.longanone.module.account.view.RefreshAccountDialogFragment;
import com.belmetra.longanone.module.account.view.WebAddActivity;
import com.belmetra.longanone.module.account.view.accountmanager.AccountManagerActivity;
import com.belmetra.longanone.module.account.view.addaccount.AddAccountFragment;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitLoginActivity;
import com.belmetra.longanone.module.core.filepicker.FilePickerFragment;
import com.belmetra.longanone.module.iptv.view.IptvChannelEpgFragment;
import com.belmetra.longanone.module.iptv.view.IptvEditCategoryFragment;
import com.belmetra.longanone.module.iptv.view.IptvEpgFragment;
import com.belmetra.longanone.module.iptv.view.IptvSearchFragment;
import com.belmetra.longanone.module.main.settings.GuidedStepActivity;
import com.belmetra.longanone.module.startup.view.MacInfoFragment;
import com.belmetra.longanone.module.startup.view.StalkerSplashActivity;
import com.belmetra.longanone.module.vod.view.StalkerVodDetailActivity;
import com.belmetra.longanone.module.vod.view.VodAdPlayerActivity;
import com.belmetra.longanone.module.vod.view.VodEditCategoryFragment;
import com.belmetra.longanone.module.vod.view.VodGridActivity;
import com.belmetra.longanone.module.radio.view.RadioSearchFragment;
import com.belmetra.longanone.module.vod.view.VodSearchActivity;
import com.belmetra.longanone.module.vod.view.VodSourceSelectFragment;
import com.belmetra.longanone.options.StartupMode;
import com.belmetra.longanone.playback.PlaybackSelection;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.sidebar.item.SidebarItem;
import com.belmetra.longanone.sidebar.ui.SidebarFragment;
import com.belmetra.longanone.ui.account.mac.AccountOptionEntry;
import com.belmetra.longanone.ui.common.request.RouterRequest;
import com.belmetra.longanone.ui.options.OptionModel;
import com.belmetra.longanone.xtream_pure.R;

import app.player.api.TrackInfo;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.function.Consumer;

/**
 * The router of the Normal types: opens each screen as an activity with the extras BaseActivity
 * reads (EXTRA_SERIALIZABLE, EXTRA_SERIALIZABLE_2, EXTRA_LONG, EXTRA_BOOLEAN, EXTRA_STRING), and
 * shows fragments and dialogs over the top activity. Calls that only change state held by a
 * screen, or load nothing here, run their callback and do nothing else.
 */
public class BaseRouter implements Router {
    // Screens named by class name: the activity is written in another part of the program.
    protected static final String MAIN_CONTENT = "com.belmetra.longanone.module.main.view.MainContentActivity";
    /**
     * Screens named by string are started through intent(String) and need no compile-time
     * reference; a name that resolves to nothing only fails when the activity is started.
     */
    protected static final String IPTV = "com.belmetra.longanone.module.iptv.view.IptvActivity";
    protected static final String STALKER_IPTV = "com.belmetra.longanone.module.iptv.view.StalkerIptvActivity";
    protected static final String EPG_PLAYER = "com.belmetra.longanone.module.iptv.view.IptvEpgPlayerActivity";
    protected static final String TIME_SHIFT_PLAYER = "com.belmetra.longanone.module.iptv.view.IptvTimeShiftPlayerActivity";
    protected static final String VOD_MAIN = "com.belmetra.longanone.module.vod.view.VodMainActivity";
    protected static final String VOD_PLAYER = "com.belmetra.longanone.module.vod.view.VodPlayerActivity";
    protected static final String RADIO = "com.belmetra.longanone.module.radio.view.RadioActivity";
    protected static final String GLOBAL_SEARCH = "com.belmetra.longanone.module.main.view.GlobalSearchActivity";

    protected final Context context;
    protected final ISettings settings;
    /**
     * Bound to the main looper, so everything posted through it, including fragments launched from
     * other threads, runs on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** The activity screens are opened from; null while no activity is resumed. */
    protected Activity topActivity;
    /** The section the sidebar (the Menu key's screen) opens over: live TV, whose keys reach it. */
    protected SidebarItem sidebarItem = SidebarItem.LiveTv;

    public BaseRouter(Context context, ISettings settings) {
        this.context = context;
        this.settings = settings;
    }

    // ---- helpers

    protected Intent intent(Class<? extends Activity> type) {
        // These are explicit intents on the stored context; launch decides whether they also need
        // a new task.
        return new Intent(context, type);
    }

    protected Intent intent(String className) {
        // setClassName resolves the name within the package of context, so the named screens must
        // belong to this application.
        return new Intent().setClassName(context, className);
    }

    protected Intent intent(Class<? extends Activity> type, Serializable arg) {
        // EXTRA_SERIALIZABLE is the first serializable argument of the opened screen, e.g.
        // VodMainActivity's VodCategory or VodPlayerActivity's PlaybackSelection.
        return intent(type).putExtra("EXTRA_SERIALIZABLE", arg);
    }

    /** Starts the activity from the top activity, or as a new task from the application. */
    protected void launch(Intent intent) {
        // Starting from an activity keeps the new screen in its task. A non-activity context
        // cannot start an activity without FLAG_ACTIVITY_NEW_TASK, so the flag is added only on
        // that path.
        if (topActivity != null) {
            topActivity.startActivity(intent);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Shows a dialog fragment over the top activity, or any other fragment in its content; from
     * another thread, on the main thread over the activity on top by then.
     */
    protected void launch(Fragment fragment) {
        // Fragment transactions must happen on the main thread; the post re-enters this method
        // there and reads topActivity again at that time.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(() -> launch(fragment));
            return;
        }
        // With no top activity, or one without a support fragment manager, the fragment is dropped
        // without notice.
        if (!(topActivity instanceof FragmentActivity)) {
            return;
        }
        var manager = ((FragmentActivity) topActivity).getSupportFragmentManager();
        // Dialogs are tagged with their simple class name, e.g. ConfirmDialogFragment, so all
        // dialogs of one kind share a tag.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(manager, fragment.getClass().getSimpleName());
        } else {
            // Other fragments are laid over the whole content view and put on the back stack, so
            // Back removes them before it finishes the activity.
            manager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
        }
    }

    protected void showDialog(DialogParams params) {
        launch(new ConfirmDialogFragment(params));
    }

    /** A yes/no dialog: yes gives true, no gives false; either closes the dialog first. */
    protected void ask(int messageRes, Consumer<Boolean> callback) {
        showDialog(new DialogParams().setMessageRes(messageRes)
                .setPositiveTextRes(android.R.string.yes).setNegativeTextRes(android.R.string.no)
                .setPositiveAction(dialog -> { dialog.dismiss(); callback.accept(true); })
                .setNegativeAction(dialog -> { dialog.dismiss(); callback.accept(false); }));
    }

    /** A message with one OK button that closes the dialog and then runs onOk. */
    protected void notice(String message, Callback onOk) {
        // With the negative button hidden, OK is the only button; onOk must not be null, since it
        // is called without a check.
        showDialog(new DialogParams().setMessage(message).setNegativeVisible(false)
                .setPositiveTextRes(android.R.string.ok)
                .setPositiveAction(dialog -> { dialog.dismiss(); onOk.call(); }));
    }

    /** Asks for the request's text in a plain input dialog; a refused value shows its warning. */
    protected void openRequest(RouterRequest request) {
        // The input view and the AlertDialog need an activity context, so nothing opens while no
        // activity is on top.
        if (topActivity == null) {
            return;
        }
        EditText input = new EditText(topActivity);
        input.setHint(request.getLabelRes());
        new AlertDialog.Builder(topActivity).setTitle(request.getTitleRes()).setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The text is read only when OK is pressed; Cancel has no listener and just
                    // closes the dialog.
                    String value = input.getText().toString();
                    if (request.isValid(value)) {
                        request.submit(value);
                    } else if (request.getWarningRes() != 0) {
                        Toast.makeText(context, request.getWarningRes(), Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }

    protected void run(Callback callback) {
        // Requests with nothing to load in this router call back through here at once; a null
        // callback is allowed.
        if (callback != null) {
            callback.call();
        }
    }

    /** The live TV screen of this router's layout. */
    protected String liveTvScreen() {
        // Overridable hook: every live TV request, including openTvCategory and playChannel
        // without an EPG entry, opens this screen.
        return STALKER_IPTV;
    }

    protected Class<? extends Activity> vodDetailScreen() {
        // Overridable hook used by openVodDetail, and so also by playVod.
        return StalkerVodDetailActivity.class;
    }

    // ---- state

    @Override
    public RouterType getRouterType() {
        // Resolved from settings on every call, so a changed setting applies to the next call
        // without rebuilding the router.
        return RouterType.resolve(settings);
    }

    @Override
    public void setTopActivity(Activity activity) {
        // Every launch reads this field at call time; passing null has the same effect as
        // onDestroy.
        topActivity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // The reference is cleared whichever activity is destroyed. Until setTopActivity is called
        // again, activities start as new tasks, and fragments, dialogs, goBack, exit and input
        // requests do nothing.
        topActivity = null;
    }

    // ---- start and accounts

    @Override
    public void navigateFromSplash() {
        // The splash screen hands over to openStartScreen, which opens the Stalker splash activity
        // here.
        openStartScreen();
    }

    @Override
    public void openStartScreen() {
        launch(intent(StalkerSplashActivity.class));
    }

    @Override
    public void openWelcomeScreen() {
        launch(intent(AccountInitLoginActivity.class));
    }

    @Override
    public void openHomeScreen() {
        launch(intent(AccountManagerActivity.class));
    }

    @Override
    public void openMainScreen() {
        launch(intent(MAIN_CONTENT));
    }

    @Override
    public void openHome() {
        openHomeScreen();
    }

    @Override
    public void openHome(Account account) {
        // The account travels as EXTRA_SERIALIZABLE to the main content screen, whereas openHome()
        // without an account opens the account manager.
        launch(intent(MAIN_CONTENT).putExtra("EXTRA_SERIALIZABLE", account));
    }

    @Override
    public void setAccount(Account account) {
        // Choosing an account opens the connecting screen with that account as its argument.
        launch(intent(ConnectingAccountActivity.class, account));
    }

    @Override
    public void openAccountManager() {
        launch(intent(AccountManagerActivity.class));
    }

    @Override
    public void goNext() {
        openHomeScreen();
    }

    @Override
    public void openHelp() {
        // Help opens through WebAddActivity's own open method, with the stored context.
        WebAddActivity.open(context);
    }

    @Override
    public void openContact() {
        showAbout();
    }

    @Override
    public void startDatabaseMigration(Callback finished) {
        // finished goes to the migration fragment; with no fragment activity on top, the fragment
        // is not shown.
        launch(new MigrateDatabaseFragment(finished));
    }

    @Override
    public void askShowAdult(Consumer<Boolean> callback) {
        ask(R.string.start_ask_show_adult, callback);
    }

    @Override
    public void showFirstRunPrompt(Consumer<Boolean> callback) {
        ask(R.string.start_first_run_prompt, callback);
    }

    @Override
    public void showErrorDialog(String message, Consumer<DialogFragment> onDismiss) {
        // Error dialogs use MacInfoFragment, which receives the message and the dismiss callback.
        launch(new MacInfoFragment(message, onDismiss));
    }

    @Override
    public void showErrorResource(int messageRes, Callback onDismiss) {
        notice(context.getString(messageRes), onDismiss);
    }

    @Override
    public void showNoticeDialog(String message, Callback onOk) {
        notice(message, onOk);
    }

    @Override
    public void showRebootDialog(String message, Callback onOk) {
        // Built like notice, but with the reboot title; onOk must not be null here either.
        showDialog(new DialogParams().setTitleRes(R.string.start_reboot_title).setMessage(message)
                .setNegativeVisible(false).setPositiveTextRes(android.R.string.ok)
                .setPositiveAction(dialog -> { dialog.dismiss(); onOk.call(); }));
    }

    @Override
    public void checkLogin(Consumer<Boolean> callback) {
        // Login is always reported as valid; no check is made here.
        callback.accept(true);
    }

    @Override
    public void loadAccount(Callback callback) {
        run(callback);
    }

    @Override
    public void showAccountLogin(OptionModel<AccountOptionEntry> data) {
        launch(new AccountSettingsFragment(data));
    }

    @Override
    public void showAccountForm() {
        launch(new AddAccountFragment());
    }

    @Override
    public void handleRequest(RouterRequest request) {
        openRequest(request);
    }

    @Override
    public void pickFile(String pattern, Consumer<File> callback) {
        // The file pattern and the callback are handed to FilePickerFragment, which delivers the
        // chosen file.
        launch(new FilePickerFragment(pattern, callback));
    }

    // ---- general

    @Override
    public void goBack() {
        if (topActivity != null) {
            // onBackPressed runs the activity's own back handling, so a fragment on the back stack
            // closes before the activity does.
            topActivity.onBackPressed();
        }
    }

    @Override
    public void exit() {
        if (topActivity != null) {
            // finishAffinity closes this activity and the ones below it that share its affinity in
            // the task.
            topActivity.finishAffinity();
        }
    }

    @Override
    public void restart() {
        // NEW_TASK together with CLEAR_TASK removes every activity of the task before the splash
        // screen starts.
        launch(intent(SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void resetRouter() {
        // Puts the sidebar back on live TV, the value it starts with.
        sidebarItem = SidebarItem.LiveTv;
    }

    @Override
    public void post(Runnable action) {
        // The action runs later on the main thread, after the message now being handled.
        handler.post(action);
    }

    @Override
    public void refresh(boolean reset) {
        launch(new RefreshAccountDialogFragment(reset));
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void confirmExit(Consumer<Boolean> callback) {
        ask(R.string.start_confirm_exit, callback);
    }

    @Override
    public void showFragment(String movieId, Consumer<DialogFragment> callback) {
    }

    @Override
    public void showMenu() {
        // The sidebar opens on the item last chosen through selectSidebarItem, or LiveTv after
        // construction or resetRouter.
        launch(new SidebarFragment(sidebarItem));
    }

    @Override
    public void showAbout() {
        // The guided step screen gets the about icon's drawable resource id under the key id.
        launch(intent(GuidedStepActivity.class).putExtra("id", R.drawable.ic_about));
    }

    @Override
    public void showConnections() {
        openAccountManager();
    }

    @Override
    public void showSettings() {
        // Settings open inside the main content screen, which receives the Settings sidebar item's
        // name as EXTRA_STRING.
        launch(intent(MAIN_CONTENT).putExtra("EXTRA_STRING", SidebarItem.Settings.name()));
    }

    @Override
    public void selectSidebarItem(SidebarItem item) {
        sidebarItem = item;
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
    }

    @Override
    public void openProfile() {
        openAccountManager();
    }

    @Override
    public void openSettings() {
        showSettings();
    }

    @Override
    public void openUpdate() {
        openStartScreen();
    }

    @Override
    public void loadSettings(Callback callback) {
        run(callback);
    }

    @Override
    public void loadPage(int serverId, Callback callback) {
        run(callback);
    }

    // ---- live tv and radio

    @Override
    public void showLiveTv() {
        launch(intent(liveTvScreen()));
    }

    @Override
    public void showLiveTvMenu() {
        // EXTRA_BOOLEAN true asks the live TV screen to open with its menu; showRadioMenu does the
        // same for radio.
        launch(intent(liveTvScreen()).putExtra("EXTRA_BOOLEAN", true));
    }

    @Override
    public void showRadio() {
        launch(intent(RADIO));
    }

    @Override
    public void showRadioMenu() {
        launch(intent(RADIO).putExtra("EXTRA_BOOLEAN", true));
    }

    @Override
    public void switchToLiveTv() {
        showLiveTv();
    }

    @Override
    public void switchToRadio() {
        showRadio();
    }

    @Override
    public void showMain() {
        openMainScreen();
    }

    @Override
    public void showEpg() {
        launch(new IptvChannelEpgFragment());
    }

    @Override
    public void showChannelMenuItem(ChannelMenuItem item) {
        launch(new IptvEpgFragment(item));
    }

    @Override
    public void editLiveTvCategory() {
        launch(new IptvEditCategoryFragment());
    }

    @Override
    public void openCategoryEditor() {
        editLiveTvCategory();
    }

    @Override
    public void clearHistory(boolean option, Callback callback) {
        // callback runs only on yes; no closes the dialog and nothing else happens.
        ask(R.string.start_confirm_clear_history, yes -> {
            if (yes) {
                run(callback);
            }
        });
    }

    @Override
    public void onPlayerPrepared() {
    }

    @Override
    public void onPlayerStopped() {
    }

    @Override
    public void setLiveMode(boolean live) {
    }

    @Override
    public void loadCategories(Callback callback) {
        run(callback);
    }

    @Override
    public void loadChannels(TvCategory category, int index) {
        // The index is passed on unchanged; openTvCategory stores it as a long.
        openTvCategory(category, index);
    }

    @Override
    public void openChannel(TvChannel channel) {
        // A channel without an EPG entry opens on the live TV screen.
        playChannel(channel, null);
    }

    @Override
    public void openChannelMenu() {
        launch(new IptvEpgFragment(ChannelMenuItem.Epg));
    }

    @Override
    public void openEpg() {
        showEpg();
    }

    @Override
    public void openFavorites() {
        launch(new IptvEpgFragment(ChannelMenuItem.Fav));
    }

    @Override
    public void openHistory() {
        launch(new IptvEpgFragment(ChannelMenuItem.ClearHistory));
    }

    @Override
    public void openLive() {
        showLiveTv();
    }

    @Override
    public void openRecordings() {
        launch(new IptvEpgFragment(ChannelMenuItem.TimeShift));
    }

    @Override
    public void openTvCategory(TvCategory category, int index) {
        // The index is widened to long because the screen reads EXTRA_LONG as a long, e.g. index 3
        // becomes 3L.
        launch(intent(liveTvScreen()).putExtra("EXTRA_SERIALIZABLE", category).putExtra("EXTRA_LONG", (long) index));
    }

    @Override
    public void openTvGuide() {
        showEpg();
    }

    @Override
    public void playChannel(TvChannel channel, TvEpg epg) {
        // With an EPG entry the EPG player plays it; without one the live TV screen opens, and
        // EXTRA_SERIALIZABLE_2 then holds null.
        launch(intent(epg != null ? EPG_PLAYER : liveTvScreen()).putExtra("EXTRA_SERIALIZABLE", channel).putExtra("EXTRA_SERIALIZABLE_2", epg));
    }

    @Override
    public void playTimeShift(TvChannel channel, TvTimeShift timeShift) {
        // The time-shift player gets the channel as its first argument and the time-shift entry as
        // its second.
        launch(intent(TIME_SHIFT_PLAYER).putExtra("EXTRA_SERIALIZABLE", channel).putExtra("EXTRA_SERIALIZABLE_2", timeShift));
    }

    @Override
    public void playNext() {
    }

    @Override
    public void playPrevious() {
    }

    @Override
    public void refreshHome() {
        openMainScreen();
    }

    @Override
    public void refreshTv() {
        showLiveTv();
    }

    @Override
    public void loadHome(boolean reset, Callback loading) {
        run(loading);
    }

    @Override
    public void openSearch() {
        launch(intent(GLOBAL_SEARCH));
    }

    /**
     * The top activity's class name is compared with RADIO: a radio screen gets the radio search,
     * and any other screen gets the channel search.
     */
    @Override
    public void openSearchPage() {
        // the channel search of the live TV or radio screen on top
        launch(topActivity != null && topActivity.getClass().getName().equals(RADIO)
                ? new RadioSearchFragment() : new IptvSearchFragment());
    }

    @Override
    public void closeSearch() {
    }

    // ---- vod

    @Override
    public void showVodList(VodType vodType) {
        // Both this and switchToVod open the VOD main screen for the type; vodType must not be
        // null, since its name is taken.
        openVodType(vodType);
    }

    @Override
    public void switchToVod(VodType vodType) {
        openVodType(vodType);
    }

    @Override
    public void editCategory(VodType vodType) {
        // The category editor is a fragment over the current screen, not an activity.
        launch(new VodEditCategoryFragment(vodType));
    }

    @Override
    public void openVodDetail(Vod vod, long categoryId) {
        // The detail screen gets the vod as EXTRA_SERIALIZABLE and the category id as EXTRA_LONG;
        // VodMainViewModel.onPlayClick passes its selected category's id.
        launch(intent(vodDetailScreen(), vod).putExtra("EXTRA_LONG", categoryId));
    }

    /** With the ad SDK on, the ad player plays first and hands the selection to playSelection. */
    @Override
    public void openPlayer(PlaybackSelection selection) {
        // The setting is read on every call, so toggling EnableAdSdk affects the next play.
        if (settings.getBoolean(SettingKeys.EnableAdSdk)) {
            launch(intent(VodAdPlayerActivity.class, selection));
        } else {
            playSelection(selection);
        }
    }

    @Override
    public void openVodPlayer(PlaybackSelection selection) {
        playSelection(selection);
    }

    @Override
    public void playSelection(PlaybackSelection selection) {
        // VodPlayerActivity reads this selection back as its serializable argument and hands it to
        // its view model.
        launch(intent(VOD_PLAYER).putExtra("EXTRA_SERIALIZABLE", selection));
    }

    @Override
    public void startPlayback(PlaybackSelection selection) {
        playSelection(selection);
    }

    @Override
    public void playVod(Vod vod, long categoryId) {
        openVodDetail(vod, categoryId);
    }

    @Override
    public void showStartupOptions(Consumer<StartupMode> callback) {
        // Under the AskWhenPlay title, the positive button resumes and the negative one starts
        // over; each dismisses the dialog before calling back.
        showDialog(new DialogParams().setTitleRes(StartupMode.AskWhenPlay.getTitleRes())
                .setPositiveTextRes(StartupMode.Resume.getTitleRes()).setNegativeTextRes(StartupMode.StartOver.getTitleRes())
                .setPositiveAction(dialog -> { dialog.dismiss(); callback.accept(StartupMode.Resume); })
                .setNegativeAction(dialog -> { dialog.dismiss(); callback.accept(StartupMode.StartOver); }));
    }

    @Override
    public void setPlaylist(List<TrackInfo> tracks, int selected, List<TrackInfo> extra, int index) {
        launch(new VodSourceSelectFragment(tracks, selected, extra, index));
    }

    @Override
    public void openMovies() {
        openVodType(VodType.Movie);
    }

    @Override
    public void openVodCategory(VodCategory category) {
        // VodMainActivity prefers this category over a type name and loads the category's own
        // type, preselecting its id.
        launch(intent(VOD_MAIN).putExtra("EXTRA_SERIALIZABLE", category));
    }

    @Override
    public void openVodList(VodType vodType, VodCategory vodCategory, boolean isFilter) {
        // VodGridActivity receives only the category, as EXTRA_SERIALIZABLE.
        launch(intent(VodGridActivity.class, vodCategory));
    }

    @Override
    public void openVodType(VodType vodType) {
        // The type travels by its enum name, which VodMainActivity turns back with
        // VodType.valueOf, e.g. VodType.Movie travels as Movie.
        launch(intent(VOD_MAIN).putExtra("EXTRA_STRING", vodType.name()));
    }

    @Override
    public void openFilter() {
    }

    @Override
    public void openFilterList(String key, Callback callback) {
        run(callback);
    }

    @Override
    public void loadFilterCategories(Callback callback) {
        run(callback);
    }

    @Override
    public void loadPlaylist(String quality, Callback callback) {
        run(callback);
    }

    @Override
    public void loadSeries(boolean reset, Callback callback) {
        run(callback);
    }

    @Override
    public void loadVodList(Callback callback) {
        run(callback);
    }

    @Override
    public void refreshVod() {
    }

    @Override
    public void refreshVodType(VodType vodType) {
        openVodType(vodType);
    }

    @Override
    public void searchVod(VodType vodType, VodCategory category) {
        // The category may be null, as when VodMainViewModel has nothing selected; the type name
        // goes as EXTRA_STRING and must not be null.
        launch(intent(VodSearchActivity.class, category).putExtra("EXTRA_STRING", vodType.name()));
    }

    @Override
    public void setCategoryFilter(OptionModel<String> data) {
    }

    @Override
    public void setSearchQuery(OptionModel<String> data) {
    }

    @Override
    public void setSort(OptionModel<VodSortedType> data) {
    }
}
