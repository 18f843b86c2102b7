/*
 * Builds and wires the app's object graph. A root component keeps one shared instance of each
 * scoped service. Nested components hand those instances to a background service, to
 * retained-activity scopes, to activities, to fragments and to ViewModels. Each scoped getter
 * builds its object on the first call, under a lock, and returns the cached object after that; it
 * gets its own inputs through the other getters, so one request such as getRepository can build a
 * long chain of objects. Helpers named create..., plus provideTvPresenter, provideDeviceInfo and
 * commonModule, return a fresh object on each call. ViewModels are found by fully qualified class
 * name in a map whose providers switch on an integer id, and each Context or Application handed
 * out is read from the ApplicationContextModule passed to builder().
 */
package com.belmetra.longanone;

import android.app.Activity;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.belmetra.lib.commons.appupdater.check.UpdateChecker;
import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.login.ILoginFactory;
import com.belmetra.lib.commons.cherry.api.watchdog.WatchdogOwner;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.mga.MarketComponent;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.commons.webapi.httpclient.IHttpClient;
import com.belmetra.longanone.broadcast.BroadcastCallbacks;
import com.belmetra.longanone.broadcast.BroadcastHelper;
import com.belmetra.longanone.ui.account.loader.remote.RemoteAccountLoader;
import com.belmetra.longanone.common.RemoteImageManager;
import com.belmetra.longanone.ui.account.loader.AccountImporter;
import com.belmetra.longanone.core.account.data.sync.AccountRefresher;
import com.belmetra.longanone.channelloader.ChannelListLoader;
import com.belmetra.longanone.channelloader.ChannelCategoryLoader;
import com.belmetra.longanone.channelloader.ChannelSearchLoader;
import com.belmetra.longanone.channelloader.EpgLoader;
import com.belmetra.longanone.channelloader.EpgWeekLoader;
import com.belmetra.longanone.core.main.view.FragmentLogoHelper;
import com.belmetra.longanone.vod.radio.RadioCategoryLoader;
import com.belmetra.longanone.ui.base.BaseActivityInjector;
import com.belmetra.longanone.ui.base.BaseFragmentInjector;
import com.belmetra.longanone.category.ReorderFragment;
import com.belmetra.longanone.dialog.ConfirmDialogFragment;
import com.belmetra.longanone.remote.keys.ControllerFactory;
import com.belmetra.longanone.remote.keys.KeyController;
import com.belmetra.longanone.core.ui.playback.TvHelper;
import com.belmetra.longanone.core.ui.playback.view.PlaybackFragment;
import com.belmetra.longanone.core.ui.playback.view.PlaybackFragmentInjections;
import com.belmetra.longanone.ui.player.PlayerControlsFragment;
import com.belmetra.longanone.sidebar.DefaultSidebarItemProvider;
import com.belmetra.longanone.sidebar.ui.SidebarFragment;
import com.belmetra.longanone.sidebar.ui.SidebarFragmentInjections;
import com.belmetra.longanone.ui.base.style.StyleSettingsFragment;
import com.belmetra.longanone.ui.base.style.StyleSettingsInjector;
import com.belmetra.longanone.voice.VoiceRecognizerImpl;
import com.belmetra.longanone.vodlists.EpisodeListModel;
import com.belmetra.longanone.vodlists.VodMixListModel;
import com.belmetra.longanone.vodlists.VodListModel;
import com.belmetra.longanone.vodlists.SeasonListModel;
import com.belmetra.longanone.injection.AppContextProvider;
import com.belmetra.longanone.injection.AppExecutorsProvider;
import com.belmetra.longanone.injection.AppUpdaterProvider;
import com.belmetra.longanone.injection.EventBusProvider;
import com.belmetra.longanone.injection.HttpClientProvider;
import com.belmetra.longanone.injection.LoginComponentProvider;
import com.belmetra.longanone.injection.MgaManagerProvider;
import com.belmetra.longanone.injection.OkHttpClientProvider;
import com.belmetra.longanone.injection.PlayerAgentProvider;
import com.belmetra.longanone.injection.RepositoryProvider;
import com.belmetra.longanone.injection.WatchdogOwnerProvider;
import com.belmetra.longanone.login.LoginHandlerFactory;
import com.belmetra.longanone.login.LoginUpdateChecker;
import com.belmetra.longanone.migrate.ui.AccountMigrator;
import com.belmetra.longanone.migrate.ui.MigrateDatabaseFragment;
import com.belmetra.longanone.migrate.ui.MigratorBinder;
import com.belmetra.longanone.module.account.view.AccountDetailFragment;
import com.belmetra.longanone.module.account.view.AccountFormFragment;
import com.belmetra.longanone.module.account.view.AccountSettingsFragment;
import com.belmetra.longanone.module.account.view.ConnectingAccountActivity;
import com.belmetra.longanone.module.account.view.ConnectingAccountActivityFieldInjector;
import com.belmetra.longanone.module.account.view.RefreshAccountDialogFragment;
import com.belmetra.longanone.module.account.view.WebAddActivity;
import com.belmetra.longanone.module.account.view.accountmanager.AccountManagerActivity;
import com.belmetra.longanone.module.account.view.accountmanager.AccountManagerActivityFieldInjector;
import com.belmetra.longanone.module.account.view.accountmanager.AccountManagerFragment;
import com.belmetra.longanone.module.account.view.accountmanager.AccountManagerFragmentFieldInjector;
import com.belmetra.longanone.module.account.view.addaccount.AddAccountFormFragment;
import com.belmetra.longanone.module.account.view.addaccount.AddAccountFragment;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitFormFragment;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitLoginActivity;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitLoginFragment;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitLoginFragmentMembersInjector;
import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel;
import com.belmetra.longanone.module.account.viewmodel.AccountFormViewModelProvider;
import com.belmetra.longanone.module.account.viewmodel.AccountInitLoginViewModel;
import com.belmetra.longanone.module.account.viewmodel.AccountInitLoginViewModelProvider;
import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel;
import com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModelProvider;
import com.belmetra.longanone.module.account.viewmodel.ConnectingAccountViewModel;
import com.belmetra.longanone.module.account.viewmodel.ConnectingAccountViewModelProvider;
import com.belmetra.longanone.module.account.viewmodel.RefreshAccountViewModel;
import com.belmetra.longanone.module.account.viewmodel.RefreshAccountViewModelProvider;
import com.belmetra.longanone.module.androidTv.channel.ActivityFieldInjector;
import com.belmetra.longanone.module.androidTv.channel.AndroidTvRedirectActivity;
import com.belmetra.longanone.module.androidTv.channel.AndroidTvRedirectViewModel;
import com.belmetra.longanone.module.androidTv.channel.AndroidTvRedirectViewModelFactory;
import com.belmetra.longanone.module.androidTv.channel.AndroidTvRedirectViewModelInjector;
import com.belmetra.longanone.module.androidTv.channel.ChannelPublisher;
import com.belmetra.longanone.module.androidTv.channel.ViewModelKeyProvider;
import com.belmetra.longanone.module.androidTv.globalsearch.view.SearchIptvMembersInjector;
import com.belmetra.longanone.module.androidTv.globalsearch.view.SearchIptvRedirectActivity;
import com.belmetra.longanone.module.androidTv.globalsearch.view.SearchVodMembersInjector;
import com.belmetra.longanone.module.androidTv.globalsearch.view.SearchVodRedirectActivity;
import com.belmetra.longanone.module.core.dialog.password.PinChangeDialog;
import com.belmetra.longanone.module.core.dialog.password.PinVerifyDialog;
import com.belmetra.longanone.module.core.filepicker.FilePickerFragment;
import com.belmetra.longanone.module.core.filepicker.FilePickerViewModel;
import com.belmetra.longanone.module.core.filepicker.FilePickerViewModelLookup;
import com.belmetra.longanone.module.core.setting.viewmodel.AboutViewModel;
import com.belmetra.longanone.module.core.setting.viewmodel.AboutViewModelNameProvider;
import com.belmetra.longanone.module.core.setting.viewmodel.SettingsViewModel;
import com.belmetra.longanone.module.core.setting.viewmodel.SettingsViewModelNameProvider;
import com.belmetra.longanone.module.core.sidebar.viewmodel.SidebarViewModel;
import com.belmetra.longanone.module.core.sidebar.viewmodel.SidebarViewModelNameProvider;
import com.belmetra.longanone.module.iptv.view.IptvActivity;
import com.belmetra.longanone.module.iptv.view.IptvActivitySetters;
import com.belmetra.longanone.module.iptv.view.IptvCategoryListFragment;
import com.belmetra.longanone.module.iptv.view.IptvCategoryListFragmentSetters;
import com.belmetra.longanone.module.iptv.view.IptvChannelCategoryFragment;
import com.belmetra.longanone.module.iptv.view.IptvChannelCategoryFragmentSetters;
import com.belmetra.longanone.module.iptv.view.IptvChannelEpgFragment;
import com.belmetra.longanone.module.iptv.view.IptvChannelEpgFragmentSetters;
import com.belmetra.longanone.module.iptv.view.IptvChannelInfoFragment;
import com.belmetra.longanone.module.iptv.view.IptvChannelInfoFragmentSetters;
import com.belmetra.longanone.module.iptv.view.IptvChannelListFragment;
import com.belmetra.longanone.module.iptv.view.IptvChannelListFragmentMembersInjector;
import com.belmetra.longanone.module.iptv.view.IptvEditCategoryFragment;
import com.belmetra.longanone.module.iptv.view.IptvEpgFragment;
import com.belmetra.longanone.module.iptv.view.IptvEpgFragmentSetters;
import com.belmetra.longanone.module.iptv.view.IptvEpgListFragment;
import com.belmetra.longanone.module.iptv.view.IptvEpgListFragmentMembersInjector;
import com.belmetra.longanone.module.iptv.view.IptvEpgPlayerActivity;
import com.belmetra.longanone.module.iptv.view.IptvEpgPlayerActivitySetters;
import com.belmetra.longanone.module.iptv.view.IptvInputNumberFragment;
import com.belmetra.longanone.module.iptv.view.IptvInputNumberFragmentSetters;
import com.belmetra.longanone.module.iptv.view.IptvMainFragment;
import com.belmetra.longanone.module.iptv.view.IptvMainFragmentSetters;
import com.belmetra.longanone.module.iptv.view.IptvSearchFragment;
import com.belmetra.longanone.module.iptv.view.IptvSearchFragmentSetters;
import com.belmetra.longanone.module.iptv.view.IptvTimeShiftPlayerActivity;
import com.belmetra.longanone.module.iptv.view.IptvTimeShiftPlayerActivitySetters;
import com.belmetra.longanone.module.iptv.view.IptvTimeShiftPlayerFragment;
import com.belmetra.longanone.module.iptv.view.ProgramProgressFragment;
import com.belmetra.longanone.module.iptv.view.ScreensaverActivity;
import com.belmetra.longanone.module.iptv.view.StalkerIptvActivity;
import com.belmetra.longanone.module.iptv.viewmodel.EditCategoryViewModelNameProvider;
import com.belmetra.longanone.module.iptv.viewmodel.EpgPlayerViewModelNameProvider;
import com.belmetra.longanone.module.iptv.viewmodel.InputNumberViewModelNameProvider;
import com.belmetra.longanone.module.iptv.viewmodel.IptvEditCategoryViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvEpgPlayerViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvInputNumberViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvSearchViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelNameProvider;
import com.belmetra.longanone.module.iptv.viewmodel.SearchViewModelNameProvider;
import com.belmetra.longanone.module.iptv.viewmodel.StalkerIptvViewModel;
import com.belmetra.longanone.module.iptv.viewmodel.StalkerIptvViewModelFactory;
import com.belmetra.longanone.module.iptv.viewmodel.StalkerIptvViewModelNameProvider;
import com.belmetra.longanone.module.iptv.viewmodel.TimeShiftPlayerViewModelNameProvider;
import com.belmetra.longanone.module.main.settings.GuidedStepActivity;
import com.belmetra.longanone.module.main.settings.fragment.AboutFragment;
import com.belmetra.longanone.module.main.settings.fragment.AboutFragmentInjections;
import com.belmetra.longanone.module.main.settings.fragment.CpuInfoFragment;
import com.belmetra.longanone.module.main.settings.fragment.CpuInfoFragmentInjections;
import com.belmetra.longanone.module.main.settings.fragment.DiagnosisFragment;
import com.belmetra.longanone.module.main.settings.fragment.DiagnosisFragmentInjections;
import com.belmetra.longanone.module.main.settings.fragment.ParentLockFragment;
import com.belmetra.longanone.module.main.settings.fragment.ParentLockFragmentSetters;
import com.belmetra.longanone.module.main.view.GlobalSearchActivity;
import com.belmetra.longanone.module.main.view.GlobalSearchFragment;
import com.belmetra.longanone.module.main.view.MainContentActivity;
import com.belmetra.longanone.module.main.view.MainContentActivityInjections;
import com.belmetra.longanone.module.main.view.MainFragment;
import com.belmetra.longanone.module.main.view.MainFragmentSetters;
import com.belmetra.longanone.module.main.viewmodel.GlobalSearchViewModel;
import com.belmetra.longanone.module.main.viewmodel.GlobalSearchViewModelLookup;
import com.belmetra.longanone.module.main.viewmodel.MainContentViewModel;
import com.belmetra.longanone.module.main.viewmodel.MainContentViewModelLookup;
import com.belmetra.longanone.module.radio.view.RadioActivity;
import com.belmetra.longanone.module.radio.view.RadioActivityMembersInjector;
import com.belmetra.longanone.module.radio.view.RadioCategoryListFragment;
import com.belmetra.longanone.module.radio.view.RadioCategoryListFragmentMembersInjector;
import com.belmetra.longanone.module.radio.view.RadioChannelCategoryFragment;
import com.belmetra.longanone.module.radio.view.RadioChannelCategoryFragmentMembersInjector;
import com.belmetra.longanone.module.radio.view.RadioBaseListFragment;
import com.belmetra.longanone.module.radio.view.RadioBaseListFragmentMembersInjector;
import com.belmetra.longanone.module.radio.view.RadioChannelListFragment;
import com.belmetra.longanone.module.radio.view.RadioChannelListFragmentMembersInjector;
import com.belmetra.longanone.module.radio.view.RadioDetailFragment;
import com.belmetra.longanone.module.radio.view.ViewModelInjector;
import com.belmetra.longanone.module.radio.view.RadioPageFragment;
import com.belmetra.longanone.module.radio.view.RadioPageFragmentMembersInjector;
import com.belmetra.longanone.module.radio.view.RadioSearchFragment;
import com.belmetra.longanone.module.radio.view.RadioSearchFragmentMembersInjector;
import com.belmetra.longanone.module.radio.viewmodel.RadioSearchViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioSearchViewModelKey;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModel;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelFactory;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelKey;
import com.belmetra.longanone.module.radio.viewmodel.RadioViewModelProvider;
import com.belmetra.longanone.module.startup.view.MacInfoFragment;
import com.belmetra.longanone.module.startup.view.MacInfoFragmentInjections;
import com.belmetra.longanone.module.startup.view.StalkerDownloadActivity;
import com.belmetra.longanone.module.startup.view.StalkerDownloadInjections;
import com.belmetra.longanone.module.startup.view.StalkerSplashActivity;
import com.belmetra.longanone.module.startup.viewmodel.SplashViewModel;
import com.belmetra.longanone.module.startup.viewmodel.SplashViewModelClassName;
import com.belmetra.longanone.module.startup.viewmodel.SplashViewModelFactory;
import com.belmetra.longanone.module.startup.viewmodel.SplashViewModelInjections;
import com.belmetra.longanone.module.vod.view.StalkerVodDetailActivity;
import com.belmetra.longanone.module.vod.view.VodAdPlayerActivity;
import com.belmetra.longanone.module.vod.view.VodAdPlayerActivityDependencies;
import com.belmetra.longanone.module.vod.view.VodDetailActivity;
import com.belmetra.longanone.module.vod.view.VodDetailActivityDependencies;
import com.belmetra.longanone.module.vod.view.VodDetailFragment;
import com.belmetra.longanone.module.vod.view.VodDetailFragmentBase;
import com.belmetra.longanone.module.vod.view.VodDetailRowFragment;
import com.belmetra.longanone.module.vod.view.VodDetailSeasonFragment;
import com.belmetra.longanone.module.vod.view.VodEditCategoryFragment;
import com.belmetra.longanone.module.vod.view.VodEpisodeListFragment;
import com.belmetra.longanone.module.vod.view.VodGridActivity;
import com.belmetra.longanone.module.vod.view.VodGridFragment;
import com.belmetra.longanone.module.vod.view.VodGridFragmentFieldInjector;
import com.belmetra.longanone.module.vod.view.VodMainActivity;
import com.belmetra.longanone.module.vod.view.VodMainActivityFieldInjector;
import com.belmetra.longanone.module.vod.view.VodPlayerActivity;
import com.belmetra.longanone.module.vod.view.VodPlayerActivityInjector;
import com.belmetra.longanone.module.vod.view.VodPlayerControlsFragment;
import com.belmetra.longanone.module.vod.view.VodRowFieldInjector;
import com.belmetra.longanone.module.vod.view.VodSearchActivity;
import com.belmetra.longanone.module.vod.view.VodSearchActivityDependencies;
import com.belmetra.longanone.module.vod.view.VodSourceFragmentBase;
import com.belmetra.longanone.module.vod.view.VodSourceSelectFragment;
import com.belmetra.longanone.module.vod.view.VodSourceSelectFragmentDependencies;
import com.belmetra.longanone.module.vod.viewmodel.PlayerViewModelNameProvider;
import com.belmetra.longanone.module.vod.viewmodel.ViewModelNameProvider;
import com.belmetra.longanone.module.vod.viewmodel.VodAdPlayerViewModel;
import com.belmetra.longanone.module.vod.viewmodel.VodAdPlayerViewModelNameProvider;
import com.belmetra.longanone.module.vod.viewmodel.VodDetailRowViewModel;
import com.belmetra.longanone.module.vod.viewmodel.VodDetailRowViewModelNameProvider;
import com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModel;
import com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModelNameProvider;
import com.belmetra.longanone.module.vod.viewmodel.VodEditCategoryViewModel;
import com.belmetra.longanone.module.vod.viewmodel.VodEditCategoryViewModelNameProvider;
import com.belmetra.longanone.module.vod.viewmodel.VodGridViewModel;
import com.belmetra.longanone.module.vod.viewmodel.VodGridViewModelNameProvider;
import com.belmetra.longanone.module.vod.viewmodel.VodMainViewModel;
import com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel;
import com.belmetra.longanone.module.vod.viewmodel.VodSearchViewModel;
import com.belmetra.longanone.module.vod.viewmodel.VodSearchViewModelNameProvider;
import com.belmetra.longanone.service.AutoLoginService;
import com.belmetra.longanone.service.AutoLoginServiceInjections;
import com.belmetra.longanone.settings.AppSettings;
import com.belmetra.longanone.router.RouterFactory;
import com.belmetra.longanone.router.RouterFactoryImpl;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.router.RouterDelegate;
import com.belmetra.vod.DetailActivity;
import com.belmetra.vod.DetailActivitySetters;

import java.util.Map;
import java.util.Set;

import dagger.hilt.android.ActivityRetainedLifecycle;
import com.belmetra.longanone.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import com.belmetra.longanone.FragmentComponentBuilder;
import com.belmetra.longanone.ServiceComponentBuilder;
import com.belmetra.longanone.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;

/**
 * Root component: one instance serves the whole app, and every nested component is an inner class,
 * so it reads this instance's cached fields instead of keeping copies. Each scoped field below
 * starts as a MemoizedSentinel and is replaced exactly once by the real object. A field that still
 * holds the sentinel means its object has not been built yet.
 */
public final class AppComponent extends SearchProviderComponent {
  // Scoped bindings are created lazily with double-checked locking.
  private volatile Object appContext = new MemoizedSentinel();

  private volatile Object settings = new MemoizedSentinel();

  private volatile Object eventBus = new MemoizedSentinel();

  /**
   * Holds the shared MarketComponent from MgaManagerProvider once provideMgaClient has run.
   */
  private volatile Object mgaClient = new MemoizedSentinel();

  /**
   * Holds the shared RouterFactory, a RouterFactoryImpl, filled by provideAccountStore.
   */
  private volatile Object accountStore = new MemoizedSentinel();

  /**
   * Holds the shared NavigationRouter, a RouterDelegate, filled by provideSessionStore; most
   * activities, fragments and ViewModels receive this object.
   */
  private volatile Object sessionStore = new MemoizedSentinel();

  private volatile Object okHttpClient = new MemoizedSentinel();

  private volatile Object httpClient = new MemoizedSentinel();

  private volatile Object loginFactory = new MemoizedSentinel();

  private volatile Object appExecutors = new MemoizedSentinel();

  private volatile Object watchdogOwner = new MemoizedSentinel();

  private volatile Object repository = new MemoizedSentinel();

  /**
   * Holds the shared IptvViewModelFactory, a StalkerIptvViewModelFactory, filled by
   * provideViewModelState.
   */
  private volatile Object playbackState = new MemoizedSentinel();

  /**
   * Holds the shared BroadcastCallbacks, a BroadcastHelper, filled by provideSessionManager.
   */
  private volatile Object sessionManager = new MemoizedSentinel();

  /**
   * Holds the shared RadioViewModelFactory, a RadioViewModelProvider, filled by
   * provideRadioStateHolder.
   */
  private volatile Object radioStateHolder = new MemoizedSentinel();

  /**
   * Source of every Context and Application this graph hands out. It is set once in the
   * constructor and is never null, because AppComponentBuilder.build refuses to run without a
   * module.
   */
  private final ApplicationContextModule module;

  /**
   * Reads the volatile field once. If it still holds the sentinel, the method locks on that
   * sentinel object, reads the field again in case another thread finished first, and only then
   * asks EventBusProvider for a bus. DoubleCheck.reentrantCheck stores the new value, but it
   * throws if a nested call made during creation already stored a different instance, so a
   * dependency cycle cannot leave two buses. Later calls skip the lock and return the cached bus.
   */
  private EventBus provideEventBus() {
    Object local = eventBus;
    if (local instanceof MemoizedSentinel) {
      // Locking on the sentinel works because every thread that still sees the sentinel sees the
      // same object. Once the field is replaced, new callers never reach this block.
      synchronized (local) {
        local = eventBus;
        // Second check inside the lock: a thread that was waiting here finds the bus already built
        // and returns it instead of building another one.
        if (local instanceof MemoizedSentinel) {
          local = EventBusProvider.provideEventBus();
          eventBus = DoubleCheck.reentrantCheck(eventBus, local);
        }
      }
    }
    return (EventBus) local;
  }

  /**
   * Uses the same lazy single-instance pattern as provideEventBus. AppExecutorsProvider takes no
   * inputs, so building the executors never triggers another getter.
   */
  private IAppExecutors provideAppExecutors() {
    Object local = appExecutors;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = appExecutors;
        if (local instanceof MemoizedSentinel) {
          local = AppExecutorsProvider.provideAppExecutors();
          appExecutors = DoubleCheck.reentrantCheck(appExecutors, local);
        }
      }
    }
    return (IAppExecutors) local;
  }

  /**
   * Returns the shared BroadcastCallbacks, built once by createSessionFactory. The first call is
   * heavy. It builds the repository if it is missing, and with it the HTTP client, login factory,
   * watchdog and router. It also builds a ChannelPublisher, and the event bus if that does not
   * exist yet.
   */
  private BroadcastCallbacks provideSessionManager() {
    Object local = sessionManager;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = sessionManager;
        if (local instanceof MemoizedSentinel) {
          local = createSessionFactory();
          sessionManager = DoubleCheck.reentrantCheck(sessionManager, local);
        }
      }
    }
    return (BroadcastCallbacks) local;
  }

  /**
   * Not cached: each call builds a new ControllerFactory and passes it to LoginComponentProvider,
   * so every activity or fragment given a KeyController gets its own. The AppContext, router, bus
   * and settings inside each factory are the shared instances.
   */
  private KeyController provideTvPresenter() {
    return LoginComponentProvider.provideLoginComponent(createControllerFactory());
  }

  /**
   * Lazily builds the shared IHttpClient from the application Context and the shared OkHttpClient.
   * Its only caller in the code shown is getRepository, so the OkHttpClient is first built during
   * the first repository request.
   */
  private IHttpClient provideHttpClientWrapper() {
    Object local = httpClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = httpClient;
        if (local instanceof MemoizedSentinel) {
          local = HttpClientProvider.provideHttpClient(
              ApplicationContextModule_ProvideContextFactory.provideContext(module), provideOkHttpClient());
          httpClient = DoubleCheck.reentrantCheck(httpClient, local);
        }
      }
    }
    return (IHttpClient) local;
  }

  /**
   * Returns the one IptvViewModelFactory, created as a StalkerIptvViewModelFactory with no
   * arguments. The IPTV activities, the radio activity and the IPTV and radio fragments all
   * receive this same object.
   */
  private IptvViewModelFactory provideViewModelState() {
    Object local = playbackState;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = playbackState;
        if (local instanceof MemoizedSentinel) {
          local = new StalkerIptvViewModelFactory();
          playbackState = DoubleCheck.reentrantCheck(playbackState, local);
        }
      }
    }
    return (IptvViewModelFactory) local;
  }

  /**
   * Shared ILoginFactory, built by createLoginFactoryImpl over the shared settings. Only
   * getRepository asks for it.
   */
  private ILoginFactory provideLoginFactory() {
    Object local = loginFactory;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = loginFactory;
        if (local instanceof MemoizedSentinel) {
          local = createLoginFactoryImpl();
          loginFactory = DoubleCheck.reentrantCheck(loginFactory, local);
        }
      }
    }
    return (ILoginFactory) local;
  }

  /**
   * Builds the shared MarketComponent from the application Context, AppContext, settings,
   * repository and event bus. Because getRepository is one of its arguments, the first call here
   * also builds the whole repository chain. App injection, AutoLoginService, SplashViewModel and
   * AccountRefresher all receive this one instance.
   */
  private MarketComponent provideMgaClient() {
    Object local = mgaClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = mgaClient;
        if (local instanceof MemoizedSentinel) {
          local = MgaManagerProvider.provideMgaManager(
              ApplicationContextModule_ProvideContextFactory.provideContext(module), provideAppContext(),
              provideSettings(), getRepository(), provideEventBus());
          mgaClient = DoubleCheck.reentrantCheck(mgaClient, local);
        }
      }
    }
    return (MarketComponent) local;
  }

  /**
   * Not cached: each call asks PlayerAgentProvider again, passing the application Context and
   * AppContext, and nothing here keeps the result. Each player or IPTV activity injection calls
   * this once.
   */
  private app.player.TimeShiftPlaybackHelper provideDeviceInfo() {
    return PlayerAgentProvider.providePlayerAgent(
        ApplicationContextModule_ProvideContextFactory.provideContext(module), provideAppContext());
  }

  /**
   * Shared RadioViewModelFactory, created as a RadioViewModelProvider with no arguments.
   * RadioActivity and the radio fragments all receive this one object.
   */
  private RadioViewModelFactory provideRadioStateHolder() {
    Object local = radioStateHolder;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = radioStateHolder;
        if (local instanceof MemoizedSentinel) {
          local = new RadioViewModelProvider();
          radioStateHolder = DoubleCheck.reentrantCheck(radioStateHolder, local);
        }
      }
    }
    return (RadioViewModelFactory) local;
  }

  /**
   * Shared RouterFactory, built by createAccountStore from the Context and settings. Its only user
   * is createSessionStore, so it is first built during the first provideSessionStore call.
   */
  private RouterFactory provideAccountStore() {
    Object local = accountStore;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = accountStore;
        if (local instanceof MemoizedSentinel) {
          local = createAccountStore();
          accountStore = DoubleCheck.reentrantCheck(accountStore, local);
        }
      }
    }
    return (RouterFactory) local;
  }

  /**
   * Shared NavigationRouter, a RouterDelegate over the Context, settings, RouterFactory and bus.
   * It is the most widely injected object in the graph: nearly every activity, many fragments and
   * most ViewModels receive this same instance. The watchdog needs it, so the router always exists
   * before the repository.
   */
  private NavigationRouter provideSessionStore() {
    Object local = sessionStore;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = sessionStore;
        if (local instanceof MemoizedSentinel) {
          local = createSessionStore();
          sessionStore = DoubleCheck.reentrantCheck(sessionStore, local);
        }
      }
    }
    return (NavigationRouter) local;
  }

  /**
   * Shared ISettings, an AppSettings over the application Context. It sits at the bottom of most
   * chains: the login factory, router factory, router, TV helper and many ViewModels all read this
   * one instance. It needs nothing but the module to build.
   */
  private ISettings provideSettings() {
    Object local = settings;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = settings;
        if (local instanceof MemoizedSentinel) {
          local = createSettings();
          settings = DoubleCheck.reentrantCheck(settings, local);
        }
      }
    }
    return (ISettings) local;
  }

  /**
   * Sets the App's two members, in order. The first call builds the MarketComponent, which pulls
   * in the repository, which needs the watchdog, which needs the router. The second call therefore
   * finds the router already cached, and both members sit on the same graph.
   */
  private App injectApp2(App instance) {
    AppFieldInjector.setComponent(instance, provideMgaClient());
    AppFieldInjector.setActivityTracker(instance, provideSessionStore());
    return instance;
  }

  /**
   * Called only from provideLoginFactory, inside its lock, so its result becomes the single
   * ILoginFactory.
   */
  private LoginHandlerFactory createLoginFactoryImpl() {
    return new LoginHandlerFactory(provideSettings());
  }

  /**
   * Called only inside provideAccountStore's lock. A direct call anywhere else would make a second
   * RouterFactoryImpl that nothing caches.
   */
  private RouterFactoryImpl createAccountStore() {
    return new RouterFactoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(module), provideSettings());
  }

  /**
   * Builds the router on the shared Context, settings, RouterFactory and bus. It runs inside
   * provideSessionStore's lock, while the nested getters take their own sentinels' locks.
   */
  private RouterDelegate createSessionStore() {
    return new RouterDelegate(ApplicationContextModule_ProvideContextFactory.provideContext(module), provideSettings(),
        provideAccountStore(), provideEventBus());
  }

  /**
   * Its only dependency is the application Context, so settings can be built without touching any
   * other getter.
   */
  private AppSettings createSettings() {
    return new AppSettings(ApplicationContextModule_ProvideContextFactory.provideContext(module));
  }

  /**
   * Not cached: each SettingsViewModel gets a new TvHelper over the shared Context and settings.
   */
  private TvHelper createTvHelper() {
    return new TvHelper(ApplicationContextModule_ProvideContextFactory.provideContext(module), provideSettings());
  }

  /**
   * Builds a new DefaultSidebarItemProvider per call over the shared AppContext. Only
   * SidebarFragment injection uses it, so each sidebar fragment gets its own provider.
   */
  private DefaultSidebarItemProvider createCommonRepository() {
    return new DefaultSidebarItemProvider(provideAppContext());
  }

  /**
   * Gathers the four shared objects a KeyController needs. provideTvPresenter calls this afresh on
   * every injection, so only the ControllerFactory wrapper is new each time.
   */
  private ControllerFactory createControllerFactory() {
    return new ControllerFactory(provideAppContext(), provideSessionStore(), provideEventBus(), provideSettings());
  }

  /**
   * Not cached: each SplashViewModel gets whatever AppUpdaterProvider returns for the application
   * Context.
   */
  private UpdateChecker provideAppUpdater() {
    return AppUpdaterProvider.provideAppUpdater(ApplicationContextModule_ProvideContextFactory.provideContext(module));
  }

  /**
   * Shared WatchdogOwner built from the executors and the router. getRepository passes it in, so
   * the router always exists before the repository finishes. Every activity filled through
   * BaseActivityInjector also receives this one watchdog.
   */
  private WatchdogOwner provideWatchdogOwner() {
    Object local = watchdogOwner;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = watchdogOwner;
        if (local instanceof MemoizedSentinel) {
          local = WatchdogOwnerProvider.provideWatchdogOwner(provideAppExecutors(), provideSessionStore());
          watchdogOwner = DoubleCheck.reentrantCheck(watchdogOwner, local);
        }
      }
    }
    return (WatchdogOwner) local;
  }

  /**
   * New ChannelPublisher per call. It combines the Context, AppContext, repository, settings and a
   * fresh RemoteImageManager from commonModule. Its only caller is createSessionFactory, which
   * runs once under provideSessionManager's lock, so in practice one publisher exists.
   */
  private ChannelPublisher createChannelPublisher() {
    return new ChannelPublisher(ApplicationContextModule_ProvideContextFactory.provideContext(module), provideAppContext(),
        getRepository(), provideSettings(), commonModule());
  }

  /**
   * Shared OkHttpClient from OkHttpClientProvider. It is reached only through
   * provideHttpClientWrapper, so it is built during the first repository request.
   */
  private OkHttpClient provideOkHttpClient() {
    Object local = okHttpClient;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = okHttpClient;
        if (local instanceof MemoizedSentinel) {
          local = OkHttpClientProvider.provideOkHttpClient();
          okHttpClient = DoubleCheck.reentrantCheck(okHttpClient, local);
        }
      }
    }
    return (OkHttpClient) local;
  }

  /**
   * Shared AppContext from AppContextProvider, which takes no inputs. It is one of the most used
   * leaves of the graph, needed by the market component, the repository, ChannelPublisher,
   * KeyController and most ViewModels.
   */
  private AppContext provideAppContext() {
    Object local = appContext;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = appContext;
        if (local instanceof MemoizedSentinel) {
          local = AppContextProvider.provideAppContext();
          appContext = DoubleCheck.reentrantCheck(appContext, local);
        }
      }
    }
    return (AppContext) local;
  }

  /**
   * Builds the BroadcastHelper that becomes the shared BroadcastCallbacks. It calls getRepository
   * before createChannelPublisher, so the publisher's own getRepository call finds the repository
   * already cached.
   */
  private BroadcastHelper createSessionFactory() {
    return new BroadcastHelper(ApplicationContextModule_ProvideContextFactory.provideContext(module), getRepository(),
        createChannelPublisher(), provideEventBus());
  }

  /**
   * Entry point for building the root: the caller sets an ApplicationContextModule on the returned
   * builder and calls build, which throws if the module is missing.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Public accessor for the shared IRepository, built from the Context, AppContext, HTTP client,
   * login factory and watchdog. On a cold graph the first call is the most expensive one: it
   * builds the OkHttpClient, IHttpClient, settings, login factory, executors, RouterFactory,
   * router, event bus and watchdog before the repository itself. Almost every ViewModel and
   * several components read it.
   */
  @Override
  public IRepository getRepository() {
    Object local = repository;
    if (local instanceof MemoizedSentinel) {
      synchronized (local) {
        local = repository;
        if (local instanceof MemoizedSentinel) {
          local = RepositoryProvider.provideRepository(
              ApplicationContextModule_ProvideContextFactory.provideContext(module), provideAppContext(),
              provideHttpClientWrapper(), provideLoginFactory(), provideWatchdogOwner());
          repository = DoubleCheck.reentrantCheck(repository, local);
        }
      }
    }
    return (IRepository) local;
  }

  /**
   * Unlike getRepository, this public getter does not cache: each call returns a new
   * RemoteImageManager on the application Context.
   */
  @Override
  public RemoteImageManager commonModule() {
    return new RemoteImageManager(ApplicationContextModule_ProvideContextFactory.provideContext(module));
  }

  /**
   * Returns a new builder on each call. The caller must pass the Service before build, or build
   * throws.
   */
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder();
  }

  /**
   * Public hook through which the App receives its members; the work happens in injectApp2.
   */
  @Override
  public void injectApp(App app) {
    injectApp2(app);
  }

  /**
   * Returns a builder that needs no input. Each RetainedComponentImpl it builds has its own
   * lifecycle cache but shares this root's singletons.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new RetainedComponentBuilder();
  }

  /**
   * Private, so instances come only through AppComponentBuilder, which rejects a null module. No
   * scoped object is built here; each one waits for the first call to its getter.
   */
  private AppComponent(ApplicationContextModule module) {
    this.module = module;
  }

  /**
   * Component for AutoLoginService. As an inner class it hands the service the root's shared
   * objects rather than building its own.
   */
  private final class AutoLoginServiceComponent extends ServiceComponent {
    /**
     * Sets seven members. The MarketComponent and BroadcastCallbacks getters both need the
     * repository, so after this call the service holds the same repository, bus, settings and
     * executors as the rest of the app. If the App was injected first, every getter here returns a
     * cached object.
     */
    private AutoLoginService injectAutoLoginService2(AutoLoginService instance) {
      AutoLoginServiceInjections.injectAppContext(instance, provideAppContext());
      AutoLoginServiceInjections.injectRepository(instance, getRepository());
      AutoLoginServiceInjections.injectAppExecutors(instance, provideAppExecutors());
      AutoLoginServiceInjections.injectMgaManager(instance, provideMgaClient());
      AutoLoginServiceInjections.injectEventBus(instance, provideEventBus());
      AutoLoginServiceInjections.injectBroadcastCallbacks(instance, provideSessionManager());
      AutoLoginServiceInjections.injectSettings(instance, provideSettings());
      return instance;
    }

    @Override
    public void injectAutoLoginService(AutoLoginService service) {
      injectAutoLoginService2(service);
    }

    private AutoLoginServiceComponent(Service service) {
    }
  }

  /**
   * Collects the Service and builds the component. A new builder comes from each
   * serviceComponentBuilder call, so builders are not reused.
   */
  private final class ServiceCBuilder implements ServiceComponentBuilder {
    private Service service;

    @Override
    public ServiceComponent build() {
      // Throws if service(...) was never called, so the builder cannot produce a component without
      // a Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new AutoLoginServiceComponent(service);
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Rejects a null Service at once, before build can be reached.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }
  }

  /**
   * Component that lives across configuration changes of one activity. Its only state is the
   * cached ActivityRetainedLifecycle, and it creates the activity components and ViewModel
   * builders below it, which still read the root's singletons.
   */
  private final class RetainedComponentImpl extends DataComponent {
    /**
     * Holds the ActivityRetainedLifecycle once built. It starts as the sentinel, like the root's
     * fields, and belongs to this retained component only.
     */
    private volatile Object componentCache = new MemoizedSentinel();

    /**
     * Uses the same lock-and-recheck pattern as the root getters, but returns Object; the cast
     * happens in getActivityRetainedLifecycle. Each retained component creates its own lifecycle
     * object through ActivityRetainedComponentManager_Lifecycle_Factory.
     */
    private Object getComponentCache() {
      Object local = componentCache;
      if (local instanceof MemoizedSentinel) {
        synchronized (local) {
          local = componentCache;
          if (local instanceof MemoizedSentinel) {
            local = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
            componentCache = DoubleCheck.reentrantCheck(componentCache, local);
          }
        }
      }
      return local;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return (ActivityRetainedLifecycle) getComponentCache();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a new builder per call, so each activity gets its own ActivityComponentImpl under
      // this retained component.
      return new ActivityCBuilder();
    }

    /**
     * Component for one ViewModel. Each provider field is filled the first time its getter runs
     * and is then reused, but only inside this component; a new ViewModelComponentImpl starts with
     * all 30 fields null. Everything a ViewModel needs is either a root singleton or a helper
     * built fresh in a create... method.
     */
    private final class ViewModelComponentImpl extends ReceiverComponent {
      /**
       * The providers are created lazily by the matching get...Provider methods. Each one is a
       * SwitchingProvider with a fixed id, and every get() call on it builds a new ViewModel.
       */
      private volatile Provider<AboutViewModel> aboutViewModelProvider;

      private volatile Provider<AccountFormViewModel> accountFormViewModelProvider;

      private volatile Provider<AccountInitLoginViewModel> accountInitLoginViewModelProvider;

      private volatile Provider<AccountManagerViewModel> accountManagerViewModelProvider;

      private volatile Provider<AndroidTvRedirectViewModel> androidTvRedirectViewModelProvider;

      private volatile Provider<ConnectingAccountViewModel> connectingAccountViewModelProvider;

      private volatile Provider<FilePickerViewModel> filePickerViewModelProvider;

      private volatile Provider<GlobalSearchViewModel> globalSearchViewModelProvider;

      private volatile Provider<IptvEditCategoryViewModel> iptvEditCategoryViewModelProvider;

      private volatile Provider<IptvEpgPlayerViewModel> iptvEpgPlayerViewModelProvider;

      private volatile Provider<IptvInputNumberViewModel> iptvInputNumberViewModelProvider;

      private volatile Provider<IptvSearchViewModel> iptvSearchViewModelProvider;

      private volatile Provider<IptvTimeShiftPlayerViewModel> iptvTimeShiftPlayerViewModelProvider;

      private volatile Provider<IptvViewModel> iptvViewModelProvider;

      private volatile Provider<MainContentViewModel> mainContentViewModelProvider;

      private volatile Provider<RadioSearchViewModel> radioSearchViewModelProvider;

      private volatile Provider<RadioViewModel> radioViewModelProvider;

      private volatile Provider<RefreshAccountViewModel> refreshAccountViewModelProvider;

      private volatile Provider<SettingsViewModel> settingsViewModelProvider;

      private volatile Provider<SidebarViewModel> sidebarViewModelProvider;

      private volatile Provider<SplashViewModel> splashViewModelProvider;

      private volatile Provider<StalkerIptvViewModel> stalkerIptvViewModelProvider;

      private volatile Provider<VodAdPlayerViewModel> vodAdPlayerViewModelProvider;

      private volatile Provider<VodDetailRowViewModel> vodDetailRowViewModelProvider;

      private volatile Provider<VodDetailViewModel> vodDetailViewModelProvider;

      private volatile Provider<VodEditCategoryViewModel> vodEditCategoryViewModelProvider;

      private volatile Provider<VodGridViewModel> vodGridViewModelProvider;

      private volatile Provider<VodMainViewModel> vodMainViewModelProvider;

      private volatile Provider<VodPlayerViewModel> vodPlayerViewModelProvider;

      private volatile Provider<VodSearchViewModel> vodSearchViewModelProvider;

      /**
       * New AccountRefresher per call, used only by createAccountManagerViewModel. All five parts,
       * the MarketComponent included, are the shared root instances.
       */
      private AccountRefresher createAccountRefresher() {
        return new AccountRefresher(provideAppContext(), provideAppExecutors(), provideSessionStore(), provideSettings(),
            provideMgaClient());
      }

      /**
       * Each call builds a new SeasonListModel. VodDetailViewModel and VodPlayerViewModel each
       * receive their own.
       */
      private SeasonListModel createVodDetailRowViewModelHelper() {
        return new SeasonListModel(provideAppExecutors(), getRepository());
      }

      /**
       * Mixes shared objects with a fresh TvHelper from createTvHelper. The other six arguments
       * are root singletons.
       */
      private SettingsViewModel createSettingsViewModel() {
        return new SettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideSettings(), provideAppExecutors(), getRepository(), provideSessionStore(), provideEventBus(),
            createTvHelper());
      }

      /**
       * Lazily creates and caches the provider for id 18; case 18 in SwitchingProvider.get calls
       * createSettingsViewModel. There is no lock, so two threads arriving together may each
       * create a provider, and the last one stored is kept. Both carry id 18 and build the same
       * kind of ViewModel.
       */
      private Provider<SettingsViewModel> getSettingsViewModelProvider() {
        Provider<SettingsViewModel> result = settingsViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(18);
          settingsViewModelProvider = result;
        }
        return result;
      }

      /**
       * Needs only the executors, repository and router, all shared.
       */
      private SidebarViewModel createSidebarViewModel() {
        return new SidebarViewModel(provideAppExecutors(), getRepository(), provideSessionStore());
      }

      /**
       * Provider for id 19, which SwitchingProvider maps to createSidebarViewModel.
       */
      private Provider<SidebarViewModel> getSidebarViewModelProvider() {
        Provider<SidebarViewModel> result = sidebarViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(19);
          sidebarViewModelProvider = result;
        }
        return result;
      }

      /**
       * Built in two steps. SplashViewModelFactory.newInstance takes nine constructor arguments,
       * and injectSplashViewModel then sets the event bus and a fresh updater on the result. The
       * nine include the MarketComponent and BroadcastCallbacks, so creating the first
       * SplashViewModel on a cold graph builds most of the root singletons.
       */
      private SplashViewModel createSplashViewModel() {
        return injectSplashViewModel(SplashViewModelFactory.newInstance(
            ApplicationContextModule_ProvideContextFactory.provideContext(module), provideAppContext(),
            provideSettings(), provideMgaClient(), provideAppExecutors(), getRepository(), provideSessionStore(),
            provideSessionManager(), provideEventBus()));
      }

      /**
       * All six inputs are the shared root objects; nothing here is new per ViewModel.
       */
      private AccountFormViewModel createAccountFormViewModel() {
        return new AccountFormViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideAppExecutors(), getRepository(), provideSettings(), provideSessionStore());
      }

      /**
       * Provider for id 20, which maps to createSplashViewModel and so includes the two-step
       * construction.
       */
      private Provider<SplashViewModel> getSplashViewModelProvider() {
        Provider<SplashViewModel> result = splashViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(20);
          splashViewModelProvider = result;
        }
        return result;
      }

      /**
       * Provider for id 1. Ids 0 to 29 follow the alphabetical order of the ViewModels' simple
       * class names, the same order as the entries in getHiltViewModelMap. For example
       * AboutViewModel is 0, AccountFormViewModel is 1 and VodSearchViewModel is 29.
       */
      private Provider<AccountFormViewModel> getAccountFormViewModelProvider() {
        Provider<AccountFormViewModel> result = accountFormViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(1);
          accountFormViewModelProvider = result;
        }
        return result;
      }

      /**
       * Eleven arguments: the shared Context, AppContext, executors, settings, repository, router
       * and BroadcastCallbacks, then four loaders created fresh for this ViewModel. The list
       * matches createIptvViewModel's argument for argument, so the two differ only in the class
       * built.
       */
      private StalkerIptvViewModel createStalkerIptvViewModel() {
        return new StalkerIptvViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideAppExecutors(), provideSettings(), getRepository(), provideSessionStore(),
            provideSessionManager(), createChannelListLoader(), createChannelLoaderHelper(), createEpgWeekLoader(),
            createEpgLoader());
      }

      /**
       * Gets a new AccountImporter. The Context, AppContext, repository, executors, settings,
       * router and BroadcastCallbacks are the shared ones.
       */
      private AccountInitLoginViewModel createAccountInitLoginViewModel() {
        return new AccountInitLoginViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), getRepository(), provideAppExecutors(), provideSettings(), provideSessionStore(),
            provideSessionManager(), createAccountImporter());
      }

      /**
       * Provider for id 21, which maps to createStalkerIptvViewModel.
       */
      private Provider<StalkerIptvViewModel> getStalkerIptvViewModelProvider() {
        Provider<StalkerIptvViewModel> result = stalkerIptvViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(21);
          stalkerIptvViewModelProvider = result;
        }
        return result;
      }

      /**
       * Provider for id 2, which maps to createAccountInitLoginViewModel.
       */
      private Provider<AccountInitLoginViewModel> getAccountInitLoginViewModelProvider() {
        Provider<AccountInitLoginViewModel> result = accountInitLoginViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(2);
          accountInitLoginViewModelProvider = result;
        }
        return result;
      }

      /**
       * Takes the same six shared inputs, in the same order, as the IPTV EPG player and time-shift
       * player ViewModels.
       */
      private VodAdPlayerViewModel createVodAdPlayerViewModel() {
        return new VodAdPlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideAppExecutors(), provideSettings(), getRepository(), provideSessionStore());
      }

      /**
       * Eleven arguments. RemoteAccountLoader, AccountImporter and AccountRefresher are new for
       * each ViewModel; the Context, AppContext, settings, router, executors, repository, bus and
       * BroadcastCallbacks are shared.
       */
      private AccountManagerViewModel createAccountManagerViewModel() {
        return new AccountManagerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideSettings(), provideSessionStore(), provideAppExecutors(), getRepository(),
            provideEventBus(), createRemoteAccountLoader(), provideSessionManager(), createAccountImporter(),
            createAccountRefresher());
      }

      /**
       * Provider for id 22, which maps to createVodAdPlayerViewModel.
       */
      private Provider<VodAdPlayerViewModel> getVodAdPlayerViewModelProvider() {
        Provider<VodAdPlayerViewModel> result = vodAdPlayerViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(22);
          vodAdPlayerViewModelProvider = result;
        }
        return result;
      }

      /**
       * Provider for id 3, which maps to createAccountManagerViewModel.
       */
      private Provider<AccountManagerViewModel> getAccountManagerViewModelProvider() {
        Provider<AccountManagerViewModel> result = accountManagerViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(3);
          accountManagerViewModelProvider = result;
        }
        return result;
      }

      /**
       * Builds a new VodMixListModel over the shared executors, repository and settings. Only
       * GlobalSearchViewModel uses it.
       */
      private VodMixListModel createTvPresenterChannelModel() {
        return new VodMixListModel(provideAppExecutors(), getRepository(), provideSettings());
      }

      /**
       * Created with no constructor arguments, then filled through five setters in
       * injectAndroidTvRedirectViewModel, so its members stay null until that call returns.
       */
      private AndroidTvRedirectViewModel createAndroidTvRedirectViewModel() {
        return injectAndroidTvRedirectViewModel(AndroidTvRedirectViewModelFactory.create());
      }

      /**
       * Wraps a fresh EpisodeListModel, so two detail-row ViewModels never share episode state
       * held in that model.
       */
      private VodDetailRowViewModel createVodDetailRowViewModel() {
        return new VodDetailRowViewModel(createEpisodeListModel());
      }

      /**
       * Provider for id 4, which maps to createAndroidTvRedirectViewModel and its setter
       * injection.
       */
      private Provider<AndroidTvRedirectViewModel> getAndroidTvRedirectViewModelProvider() {
        Provider<AndroidTvRedirectViewModel> result = androidTvRedirectViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(4);
          androidTvRedirectViewModelProvider = result;
        }
        return result;
      }

      /**
       * Provider for id 23, which maps to createVodDetailRowViewModel.
       */
      private Provider<VodDetailRowViewModel> getVodDetailRowViewModelProvider() {
        Provider<VodDetailRowViewModel> result = vodDetailRowViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(23);
          vodDetailRowViewModelProvider = result;
        }
        return result;
      }

      /**
       * New LoginUpdateChecker per call over the shared AppContext and settings. VodMainViewModel
       * and MainContentViewModel each get their own.
       */
      private LoginUpdateChecker createSearchModel() {
        return new LoginUpdateChecker(provideAppContext(), provideSettings());
      }

      /**
       * The fourth argument is a fresh SeasonListModel from createVodDetailRowViewModelHelper; the
       * other three are shared.
       */
      private VodDetailViewModel createVodDetailViewModel() {
        return new VodDetailViewModel(provideAppExecutors(), getRepository(), provideSessionStore(),
            createVodDetailRowViewModelHelper());
      }

      /**
       * All five inputs are shared, the BroadcastCallbacks included, so this ViewModel works on
       * the same BroadcastHelper as the IPTV activities.
       */
      private ConnectingAccountViewModel createConnectingAccountViewModel() {
        return new ConnectingAccountViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppExecutors(), getRepository(), provideSessionStore(), provideSessionManager());
      }

      /**
       * Provider for id 24, which maps to createVodDetailViewModel.
       */
      private Provider<VodDetailViewModel> getVodDetailViewModelProvider() {
        Provider<VodDetailViewModel> result = vodDetailViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(24);
          vodDetailViewModelProvider = result;
        }
        return result;
      }

      /**
       * Provider for id 5, which maps to createConnectingAccountViewModel.
       */
      private Provider<ConnectingAccountViewModel> getConnectingAccountViewModelProvider() {
        Provider<ConnectingAccountViewModel> result = connectingAccountViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(5);
          connectingAccountViewModelProvider = result;
        }
        return result;
      }

      /**
       * Takes the same four shared inputs, in the same order, as createIptvEditCategoryViewModel:
       * repository, executors, router, bus.
       */
      private VodEditCategoryViewModel createVodEditCategoryViewModel() {
        return new VodEditCategoryViewModel(getRepository(), provideAppExecutors(), provideSessionStore(),
            provideEventBus());
      }

      /**
       * New per call. VodDetailRowViewModel and VodPlayerViewModel each receive a separate
       * EpisodeListModel.
       */
      private EpisodeListModel createEpisodeListModel() {
        return new EpisodeListModel(provideAppExecutors(), getRepository());
      }

      /**
       * Provider for id 25, which maps to createVodEditCategoryViewModel.
       */
      private Provider<VodEditCategoryViewModel> getVodEditCategoryViewModelProvider() {
        Provider<VodEditCategoryViewModel> result = vodEditCategoryViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(25);
          vodEditCategoryViewModelProvider = result;
        }
        return result;
      }

      /**
       * Needs only the application Context; a new loader is made for each AccountManagerViewModel.
       */
      private RemoteAccountLoader createRemoteAccountLoader() {
        return new RemoteAccountLoader(ApplicationContextModule_ProvideContextFactory.provideContext(module));
      }

      /**
       * Gets its own VodListModel from createVodListModel next to the shared executors and
       * repository.
       */
      private VodGridViewModel createVodGridViewModel() {
        return new VodGridViewModel(provideAppExecutors(), getRepository(), createVodListModel());
      }

      /**
       * The Context, executors and router are all shared; nothing is new per ViewModel except the
       * ViewModel itself.
       */
      private FilePickerViewModel createFilePickerViewModel() {
        return new FilePickerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppExecutors(), provideSessionStore());
      }

      /**
       * Provider for id 26, which maps to createVodGridViewModel.
       */
      private Provider<VodGridViewModel> getVodGridViewModelProvider() {
        Provider<VodGridViewModel> result = vodGridViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(26);
          vodGridViewModelProvider = result;
        }
        return result;
      }

      /**
       * Provider for id 6, which maps to createFilePickerViewModel.
       */
      private Provider<FilePickerViewModel> getFilePickerViewModelProvider() {
        Provider<FilePickerViewModel> result = filePickerViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(6);
          filePickerViewModelProvider = result;
        }
        return result;
      }

      /**
       * Takes six shared objects plus a fresh LoginUpdateChecker from createSearchModel as its
       * last argument.
       */
      private VodMainViewModel createVodMainViewModel() {
        return new VodMainViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideAppExecutors(), getRepository(), provideSessionStore(), provideSettings(),
            createSearchModel());
      }

      /**
       * Creates a VoiceRecognizerImpl directly with new rather than through any getter, so each
       * GlobalSearchViewModel has its own recognizer; VodSearchViewModel does the same. The
       * VodMixListModel is also new per ViewModel.
       */
      private GlobalSearchViewModel createGlobalSearchViewModel() {
        return new GlobalSearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppExecutors(), getRepository(), provideSessionStore(), new VoiceRecognizerImpl(),
            createTvPresenterChannelModel());
      }

      /**
       * Provider for id 27, which maps to createVodMainViewModel.
       */
      private Provider<VodMainViewModel> getVodMainViewModelProvider() {
        Provider<VodMainViewModel> result = vodMainViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(27);
          vodMainViewModelProvider = result;
        }
        return result;
      }

      /**
       * Provider for id 7, which maps to createGlobalSearchViewModel.
       */
      private Provider<GlobalSearchViewModel> getGlobalSearchViewModelProvider() {
        Provider<GlobalSearchViewModel> result = globalSearchViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(7);
          globalSearchViewModelProvider = result;
        }
        return result;
      }

      /**
       * New VodListModel per call over the shared executors, repository and settings. Its only
       * user is VodGridViewModel.
       */
      private VodListModel createVodListModel() {
        return new VodListModel(provideAppExecutors(), getRepository(), provideSettings());
      }

      /**
       * Fills the five members of a ViewModel built without arguments. setSettings is given the
       * shared NavigationRouter from provideSessionStore, so a change to either side must keep the
       * setter's parameter type and this argument in step.
       */
      private AndroidTvRedirectViewModel injectAndroidTvRedirectViewModel(AndroidTvRedirectViewModel instance) {
        AndroidTvRedirectViewModelInjector.setContext(instance,
            ApplicationContextModule_ProvideContextFactory.provideContext(module));
        AndroidTvRedirectViewModelInjector.setRepository(instance, getRepository());
        AndroidTvRedirectViewModelInjector.setSettings(instance, provideSessionStore());
        AndroidTvRedirectViewModelInjector.setAppContext(instance, provideAppContext());
        AndroidTvRedirectViewModelInjector.setExecutors(instance, provideAppExecutors());
        return instance;
      }

      private VodPlayerViewModel createVodPlayerViewModel() {
        // Gets its own SeasonListModel and EpisodeListModel. The session store and BroadcastHelper
        // are shared.
        return new VodPlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideAppExecutors(), provideSettings(), getRepository(),
            createVodDetailRowViewModelHelper(), createEpisodeListModel(), provideSessionStore(),
            provideSessionManager());
      }

      /**
       * Runs after construction, so the SplashViewModel constructor cannot see the event bus or
       * updater; both are set here before the instance goes back to its provider. The bus is
       * shared and the updater is a new one.
       */
      private SplashViewModel injectSplashViewModel(SplashViewModel instance) {
        SplashViewModelInjections.setEventBus(instance, provideEventBus());
        SplashViewModelInjections.setUpdater(instance, provideAppUpdater());
        return instance;
      }

      /**
       * Provider for id 28, which maps to createVodPlayerViewModel.
       */
      private Provider<VodPlayerViewModel> getVodPlayerViewModelProvider() {
        Provider<VodPlayerViewModel> result = vodPlayerViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(28);
          vodPlayerViewModelProvider = result;
        }
        return result;
      }

      /**
       * New ChannelCategoryLoader per call. The IPTV, Stalker IPTV and radio ViewModels each get
       * their own over the shared Context, executors, repository and settings.
       */
      private ChannelCategoryLoader createChannelLoaderHelper() {
        return new ChannelCategoryLoader(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppExecutors(), getRepository(), provideSettings());
      }

      /**
       * Like GlobalSearchViewModel it makes its own VoiceRecognizerImpl; the other five inputs are
       * shared.
       */
      private VodSearchViewModel createVodSearchViewModel() {
        return new VodSearchViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppExecutors(), getRepository(), provideSessionStore(), provideSettings(),
            new VoiceRecognizerImpl());
      }

      /**
       * All five inputs are shared root objects.
       */
      private AboutViewModel createAboutViewModel() {
        return new AboutViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideSettings(), provideAppExecutors(), getRepository());
      }

      /**
       * New ChannelListLoader per call, over the shared AppContext, executors, repository and
       * settings.
       */
      private ChannelListLoader createChannelListLoader() {
        return new ChannelListLoader(provideAppContext(), provideAppExecutors(), getRepository(), provideSettings());
      }

      /**
       * Provider for id 29, the last id; SwitchingProvider throws for anything above it.
       */
      private Provider<VodSearchViewModel> getVodSearchViewModelProvider() {
        Provider<VodSearchViewModel> result = vodSearchViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(29);
          vodSearchViewModelProvider = result;
        }
        return result;
      }

      /**
       * Provider for id 0, which maps to createAboutViewModel.
       */
      private Provider<AboutViewModel> getAboutViewModelProvider() {
        Provider<AboutViewModel> result = aboutViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(0);
          aboutViewModelProvider = result;
        }
        return result;
      }

      /**
       * Repository, executors, router and bus, all shared, in the same order as the VOD
       * edit-category ViewModel.
       */
      private IptvEditCategoryViewModel createIptvEditCategoryViewModel() {
        return new IptvEditCategoryViewModel(getRepository(), provideAppExecutors(), provideSessionStore(),
            provideEventBus());
      }

      /**
       * Used by both AccountInitLoginViewModel and AccountManagerViewModel, and each gets a
       * separate importer over the shared AppContext.
       */
      private AccountImporter createAccountImporter() {
        return new AccountImporter(provideAppContext());
      }

      /**
       * Provider for id 8, which maps to createIptvEditCategoryViewModel.
       */
      private Provider<IptvEditCategoryViewModel> getIptvEditCategoryViewModelProvider() {
        Provider<IptvEditCategoryViewModel> result = iptvEditCategoryViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(8);
          iptvEditCategoryViewModelProvider = result;
        }
        return result;
      }

      /**
       * Needs only the shared repository; a new loader is made for each IPTV, Stalker IPTV or
       * radio ViewModel.
       */
      private EpgLoader createEpgLoader() {
        return new EpgLoader(getRepository());
      }

      /**
       * Takes the same six shared inputs, in the same order, as the VOD ad player and IPTV
       * time-shift ViewModels.
       */
      private IptvEpgPlayerViewModel createIptvEpgPlayerViewModel() {
        return new IptvEpgPlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideAppExecutors(), provideSettings(), getRepository(), provideSessionStore());
      }

      /**
       * Provider for id 9, which maps to createIptvEpgPlayerViewModel.
       */
      private Provider<IptvEpgPlayerViewModel> getIptvEpgPlayerViewModelProvider() {
        Provider<IptvEpgPlayerViewModel> result = iptvEpgPlayerViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(9);
          iptvEpgPlayerViewModelProvider = result;
        }
        return result;
      }

      /**
       * Only three shared inputs: repository, executors and settings.
       */
      private IptvInputNumberViewModel createIptvInputNumberViewModel() {
        return new IptvInputNumberViewModel(getRepository(), provideAppExecutors(), provideSettings());
      }

      /**
       * Provider for id 10, which maps to createIptvInputNumberViewModel.
       */
      private Provider<IptvInputNumberViewModel> getIptvInputNumberViewModelProvider() {
        Provider<IptvInputNumberViewModel> result = iptvInputNumberViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(10);
          iptvInputNumberViewModelProvider = result;
        }
        return result;
      }

      /**
       * New ChannelSearchLoader per call over the shared Context, executors and repository; only
       * IptvSearchViewModel uses it.
       */
      private ChannelSearchLoader createChannelSearchLoader() {
        return new ChannelSearchLoader(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppExecutors(), getRepository());
      }

      /**
       * Its single input is a fresh ChannelSearchLoader, so all of its shared objects reach it
       * through that loader.
       */
      private IptvSearchViewModel createIptvSearchViewModel() {
        return new IptvSearchViewModel(createChannelSearchLoader());
      }

      /**
       * Provider for id 11, which maps to createIptvSearchViewModel.
       */
      private Provider<IptvSearchViewModel> getIptvSearchViewModelProvider() {
        Provider<IptvSearchViewModel> result = iptvSearchViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(11);
          iptvSearchViewModelProvider = result;
        }
        return result;
      }

      /**
       * Takes the same six shared inputs as the IPTV EPG player ViewModel.
       */
      private IptvTimeShiftPlayerViewModel createIptvTimeShiftPlayerViewModel() {
        return new IptvTimeShiftPlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideAppExecutors(), provideSettings(), getRepository(), provideSessionStore());
      }

      /**
       * Provider for id 12, which maps to createIptvTimeShiftPlayerViewModel.
       */
      private Provider<IptvTimeShiftPlayerViewModel> getIptvTimeShiftPlayerViewModelProvider() {
        Provider<IptvTimeShiftPlayerViewModel> result = iptvTimeShiftPlayerViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(12);
          iptvTimeShiftPlayerViewModelProvider = result;
        }
        return result;
      }

      /**
       * Eleven arguments: seven shared objects, the BroadcastCallbacks among them, then four
       * loaders new to this ViewModel. The loaders are not shared with RadioViewModel or
       * StalkerIptvViewModel.
       */
      private IptvViewModel createIptvViewModel() {
        return new IptvViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideAppExecutors(), provideSettings(), getRepository(), provideSessionStore(),
            provideSessionManager(), createChannelListLoader(), createChannelLoaderHelper(), createEpgWeekLoader(),
            createEpgLoader());
      }

      /**
       * Provider for id 13, which maps to createIptvViewModel.
       */
      private Provider<IptvViewModel> getIptvViewModelProvider() {
        Provider<IptvViewModel> result = iptvViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(13);
          iptvViewModelProvider = result;
        }
        return result;
      }

      /**
       * New EpgWeekLoader per call over the shared executors and repository.
       */
      private EpgWeekLoader createEpgWeekLoader() {
        return new EpgWeekLoader(provideAppExecutors(), getRepository());
      }

      /**
       * Six shared objects plus a fresh LoginUpdateChecker; the repository comes second here,
       * unlike most ViewModels.
       */
      private MainContentViewModel createMainContentViewModel() {
        return new MainContentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            getRepository(), provideAppContext(), provideSessionStore(), provideSettings(), provideEventBus(),
            createSearchModel());
      }

      /**
       * Provider for id 14, which maps to createMainContentViewModel.
       */
      private Provider<MainContentViewModel> getMainContentViewModelProvider() {
        Provider<MainContentViewModel> result = mainContentViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(14);
          mainContentViewModelProvider = result;
        }
        return result;
      }

      /**
       * New RadioCategoryLoader per call over the shared Context, executors and repository; only
       * RadioSearchViewModel uses it.
       */
      private RadioCategoryLoader createRadioCategoryLoader() {
        return new RadioCategoryLoader(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppExecutors(), getRepository());
      }

      /**
       * Its only input is a fresh RadioCategoryLoader.
       */
      private RadioSearchViewModel createRadioSearchViewModel() {
        return new RadioSearchViewModel(createRadioCategoryLoader());
      }

      /**
       * Provider for id 15, which maps to createRadioSearchViewModel.
       */
      private Provider<RadioSearchViewModel> getRadioSearchViewModelProvider() {
        Provider<RadioSearchViewModel> result = radioSearchViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(15);
          radioSearchViewModelProvider = result;
        }
        return result;
      }

      /**
       * Ten arguments: the same list as createIptvViewModel without BroadcastCallbacks, with four
       * loaders new to this ViewModel.
       */
      private RadioViewModel createRadioViewModel() {
        return new RadioViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppContext(), provideAppExecutors(), provideSettings(), getRepository(), provideSessionStore(),
            createChannelListLoader(), createChannelLoaderHelper(), createEpgWeekLoader(), createEpgLoader());
      }

      /**
       * Provider for id 16, which maps to createRadioViewModel.
       */
      private Provider<RadioViewModel> getRadioViewModelProvider() {
        Provider<RadioViewModel> result = radioViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(16);
          radioViewModelProvider = result;
        }
        return result;
      }

      /**
       * Six shared inputs, the BroadcastCallbacks and bus among them.
       */
      private RefreshAccountViewModel createRefreshAccountViewModel() {
        return new RefreshAccountViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(module),
            provideAppExecutors(), getRepository(), provideSessionStore(), provideSessionManager(),
            provideEventBus());
      }

      /**
       * Provider for id 17, which maps to createRefreshAccountViewModel.
       */
      private Provider<RefreshAccountViewModel> getRefreshAccountViewModelProvider() {
        Provider<RefreshAccountViewModel> result = refreshAccountViewModelProvider;
        if (result == null) {
          result = new SwitchingProvider<>(17);
          refreshAccountViewModelProvider = result;
        }
        return result;
      }

      /**
       * Builds a new immutable map from each ViewModel's fully qualified class name to its
       * provider on every call. The providers are cached in the fields, so repeated calls give
       * maps over the same provider objects. ImmutableMap.build throws on a repeated key, so
       * adding a ViewModel needs a unique name here, a getter, a SwitchingProvider case and a
       * matching name in getViewModelKeys. For example, a lookup for the SidebarViewModel name
       * finds getSidebarViewModelProvider, whose id 19 reaches createSidebarViewModel.
       */
      @Override
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // The expected size of 30 matches the number of put calls. The raw Provider casts let each
        // typed provider sit under the Provider<ViewModel> value type.
        return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(30)
            .put("com.belmetra.longanone.module.core.setting.viewmodel.AboutViewModel", (Provider) getAboutViewModelProvider())
            .put("com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel", (Provider) getAccountFormViewModelProvider())
            .put("com.belmetra.longanone.module.account.viewmodel.AccountInitLoginViewModel", (Provider) getAccountInitLoginViewModelProvider())
            .put("com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel", (Provider) getAccountManagerViewModelProvider())
            .put("com.belmetra.longanone.module.androidTv.channel.AndroidTvRedirectViewModel", (Provider) getAndroidTvRedirectViewModelProvider())
            .put("com.belmetra.longanone.module.account.viewmodel.ConnectingAccountViewModel", (Provider) getConnectingAccountViewModelProvider())
            .put("com.belmetra.longanone.module.core.filepicker.FilePickerViewModel", (Provider) getFilePickerViewModelProvider())
            .put("com.belmetra.longanone.module.main.viewmodel.GlobalSearchViewModel", (Provider) getGlobalSearchViewModelProvider())
            .put("com.belmetra.longanone.module.iptv.viewmodel.IptvEditCategoryViewModel", (Provider) getIptvEditCategoryViewModelProvider())
            .put("com.belmetra.longanone.module.iptv.viewmodel.IptvEpgPlayerViewModel", (Provider) getIptvEpgPlayerViewModelProvider())
            .put("com.belmetra.longanone.module.iptv.viewmodel.IptvInputNumberViewModel", (Provider) getIptvInputNumberViewModelProvider())
            .put("com.belmetra.longanone.module.iptv.viewmodel.IptvSearchViewModel", (Provider) getIptvSearchViewModelProvider())
            .put("com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel", (Provider) getIptvTimeShiftPlayerViewModelProvider())
            .put("com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel", (Provider) getIptvViewModelProvider())
            .put("com.belmetra.longanone.module.main.viewmodel.MainContentViewModel", (Provider) getMainContentViewModelProvider())
            .put("com.belmetra.longanone.module.radio.viewmodel.RadioSearchViewModel", (Provider) getRadioSearchViewModelProvider())
            .put("com.belmetra.longanone.module.radio.viewmodel.RadioViewModel", (Provider) getRadioViewModelProvider())
            .put("com.belmetra.longanone.module.account.viewmodel.RefreshAccountViewModel", (Provider) getRefreshAccountViewModelProvider())
            .put("com.belmetra.longanone.module.core.setting.viewmodel.SettingsViewModel", (Provider) getSettingsViewModelProvider())
            .put("com.belmetra.longanone.module.core.sidebar.viewmodel.SidebarViewModel", (Provider) getSidebarViewModelProvider())
            .put("com.belmetra.longanone.module.startup.viewmodel.SplashViewModel", (Provider) getSplashViewModelProvider())
            .put("com.belmetra.longanone.module.iptv.viewmodel.StalkerIptvViewModel", (Provider) getStalkerIptvViewModelProvider())
            .put("com.belmetra.longanone.module.vod.viewmodel.VodAdPlayerViewModel", (Provider) getVodAdPlayerViewModelProvider())
            .put("com.belmetra.longanone.module.vod.viewmodel.VodDetailRowViewModel", (Provider) getVodDetailRowViewModelProvider())
            .put("com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModel", (Provider) getVodDetailViewModelProvider())
            .put("com.belmetra.longanone.module.vod.viewmodel.VodEditCategoryViewModel", (Provider) getVodEditCategoryViewModelProvider())
            .put("com.belmetra.longanone.module.vod.viewmodel.VodGridViewModel", (Provider) getVodGridViewModelProvider())
            .put("com.belmetra.longanone.module.vod.viewmodel.VodMainViewModel", (Provider) getVodMainViewModelProvider())
            .put("com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel", (Provider) getVodPlayerViewModelProvider())
            .put("com.belmetra.longanone.module.vod.viewmodel.VodSearchViewModel", (Provider) getVodSearchViewModelProvider())
            .build();
      }

      private ViewModelComponentImpl(SavedStateHandle savedStateHandle) {
      }

      /**
       * One class serves all 30 ViewModels: the id picks the create method, and each get() call
       * builds a new ViewModel without caching anything.
       */
      private final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Fixed at construction; valid values run from 0 to 29.
         */
        private final int id;

        SwitchingProvider(int id) {
          this.id = id;
        }

        /**
         * The unchecked cast to T holds because each get...Provider method passes the id that
         * matches its declared type. A mismatched id would return the wrong class and fail only
         * later, at the caller's first use.
         */
        @Override
        public T get() {
          switch (id) {
            case 0: // com.belmetra.longanone.module.core.setting.viewmodel.AboutViewModel
              return (T) createAboutViewModel();
            case 1: // com.belmetra.longanone.module.account.viewmodel.AccountFormViewModel
              return (T) createAccountFormViewModel();
            case 2: // com.belmetra.longanone.module.account.viewmodel.AccountInitLoginViewModel
              return (T) createAccountInitLoginViewModel();
            case 3: // com.belmetra.longanone.module.account.viewmodel.AccountManagerViewModel
              return (T) createAccountManagerViewModel();
            case 4: // com.belmetra.longanone.module.androidTv.channel.AndroidTvRedirectViewModel
              return (T) createAndroidTvRedirectViewModel();
            case 5: // com.belmetra.longanone.module.account.viewmodel.ConnectingAccountViewModel
              return (T) createConnectingAccountViewModel();
            case 6: // com.belmetra.longanone.module.core.filepicker.FilePickerViewModel
              return (T) createFilePickerViewModel();
            case 7: // com.belmetra.longanone.module.main.viewmodel.GlobalSearchViewModel
              return (T) createGlobalSearchViewModel();
            case 8: // com.belmetra.longanone.module.iptv.viewmodel.IptvEditCategoryViewModel
              return (T) createIptvEditCategoryViewModel();
            case 9: // com.belmetra.longanone.module.iptv.viewmodel.IptvEpgPlayerViewModel
              return (T) createIptvEpgPlayerViewModel();
            case 10: // com.belmetra.longanone.module.iptv.viewmodel.IptvInputNumberViewModel
              return (T) createIptvInputNumberViewModel();
            case 11: // com.belmetra.longanone.module.iptv.viewmodel.IptvSearchViewModel
              return (T) createIptvSearchViewModel();
            case 12: // com.belmetra.longanone.module.iptv.viewmodel.IptvTimeShiftPlayerViewModel
              return (T) createIptvTimeShiftPlayerViewModel();
            case 13: // com.belmetra.longanone.module.iptv.viewmodel.IptvViewModel
              return (T) createIptvViewModel();
            case 14: // com.belmetra.longanone.module.main.viewmodel.MainContentViewModel
              return (T) createMainContentViewModel();
            case 15: // com.belmetra.longanone.module.radio.viewmodel.RadioSearchViewModel
              return (T) createRadioSearchViewModel();
            case 16: // com.belmetra.longanone.module.radio.viewmodel.RadioViewModel
              return (T) createRadioViewModel();
            case 17: // com.belmetra.longanone.module.account.viewmodel.RefreshAccountViewModel
              return (T) createRefreshAccountViewModel();
            case 18: // com.belmetra.longanone.module.core.setting.viewmodel.SettingsViewModel
              return (T) createSettingsViewModel();
            case 19: // com.belmetra.longanone.module.core.sidebar.viewmodel.SidebarViewModel
              return (T) createSidebarViewModel();
            case 20: // com.belmetra.longanone.module.startup.viewmodel.SplashViewModel
              return (T) createSplashViewModel();
            case 21: // com.belmetra.longanone.module.iptv.viewmodel.StalkerIptvViewModel
              return (T) createStalkerIptvViewModel();
            case 22: // com.belmetra.longanone.module.vod.viewmodel.VodAdPlayerViewModel
              return (T) createVodAdPlayerViewModel();
            case 23: // com.belmetra.longanone.module.vod.viewmodel.VodDetailRowViewModel
              return (T) createVodDetailRowViewModel();
            case 24: // com.belmetra.longanone.module.vod.viewmodel.VodDetailViewModel
              return (T) createVodDetailViewModel();
            case 25: // com.belmetra.longanone.module.vod.viewmodel.VodEditCategoryViewModel
              return (T) createVodEditCategoryViewModel();
            case 26: // com.belmetra.longanone.module.vod.viewmodel.VodGridViewModel
              return (T) createVodGridViewModel();
            case 27: // com.belmetra.longanone.module.vod.viewmodel.VodMainViewModel
              return (T) createVodMainViewModel();
            case 28: // com.belmetra.longanone.module.vod.viewmodel.VodPlayerViewModel
              return (T) createVodPlayerViewModel();
            case 29: // com.belmetra.longanone.module.vod.viewmodel.VodSearchViewModel
              return (T) createVodSearchViewModel();
            // Reached only if a provider was created with an id outside 0 to 29; the error carries
            // the id.
            default:
              throw new AssertionError(id);
          }
        }
      }
    }

    /**
     * Collects the SavedStateHandle for one ViewModel and builds a fresh ViewModelComponentImpl,
     * so cached providers are never shared between ViewModels.
     */
    private final class ViewModelCBuilder implements ViewModelComponentBuilder {
      private SavedStateHandle savedStateHandle;

      @Override
      public ReceiverComponent build() {
        // Throws if savedStateHandle(...) was not called first.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelComponentImpl(savedStateHandle);
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        // Rejects a null handle at once, so build never sees one.
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }
    }

    /**
     * Component for one activity. It keeps the Activity for the androidx ViewModel factory and
     * sets the members of each supported activity type. Most types first receive seven members
     * through BaseActivityInjector, in a fixed order, and then their own extras.
     */
    private final class ActivityComponentImpl extends ViewComponent {
      /**
       * Read only by provideViewModelProviderFactory; set through ActivityCBuilder, which rejects
       * null.
       */
      private final Activity activity;

      /**
       * Single-element set holding a new androidx factory for this activity on each call.
       */
      private Set<ViewModelProvider.Factory> provideHiltSet() {
        return ImmutableSet.of(provideViewModelProviderFactory());
      }

      /**
       * The base set of seven members: settings, bus, AppContext, watchdog, executors, router and
       * a KeyController. Only the KeyController is new for each activity; the other six are the
       * root's shared objects.
       */
      private AccountInitLoginActivity injectAccountInitLoginActivity2(AccountInitLoginActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        return instance;
      }

      /**
       * Base members, then a second setter that receives the same router instance
       * BaseActivityInjector already set.
       */
      private AccountManagerActivity injectAccountManagerActivity2(AccountManagerActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        AccountManagerActivityFieldInjector.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * After the base members, ActivityFieldInjector.setModel is given the shared router.
       */
      private AndroidTvRedirectActivity injectAndroidTvRedirectActivity2(AndroidTvRedirectActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        ActivityFieldInjector.setModel(instance, provideSessionStore());
        return instance;
      }

      /**
       * Base members plus the router again through ConnectingAccountActivityFieldInjector; both
       * setters get one instance.
       */
      private ConnectingAccountActivity injectConnectingAccountActivity2(ConnectingAccountActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        ConnectingAccountActivityFieldInjector.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Does not use BaseActivityInjector. It gets only AppContext, router, executors and
       * repository, so this component gives it no watchdog, bus or KeyController.
       */
      private DetailActivity injectDetailActivity2(DetailActivity instance) {
        DetailActivitySetters.injectAppContext(instance, provideAppContext());
        DetailActivitySetters.injectSessionStore(instance, provideSessionStore());
        DetailActivitySetters.injectAppExecutors(instance, provideAppExecutors());
        DetailActivitySetters.injectRepository(instance, getRepository());
        return instance;
      }

      /**
       * Base members only.
       */
      private GlobalSearchActivity injectGlobalSearchActivity2(GlobalSearchActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        return instance;
      }

      /**
       * Base members only.
       */
      private GuidedStepActivity injectGuidedStepActivity2(GuidedStepActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        return instance;
      }

      /**
       * After the base members, IptvActivitySetters adds the shared IptvViewModelFactory, a player
       * helper from provideDeviceInfo, the settings and router again, and the shared
       * BroadcastCallbacks. If BroadcastCallbacks does not exist yet, the last setter's argument
       * builds it, with its ChannelPublisher.
       */
      private IptvActivity injectIptvActivity2(IptvActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        IptvActivitySetters.injectIptvViewModelFactory(instance, provideViewModelState());
        IptvActivitySetters.injectPlayerAgent(instance, provideDeviceInfo());
        IptvActivitySetters.injectSettings(instance, provideSettings());
        IptvActivitySetters.injectSessionStore(instance, provideSessionStore());
        IptvActivitySetters.injectBroadcastCallbacks(instance, provideSessionManager());
        return instance;
      }

      /**
       * Base members, then a player helper fetched for this activity and the shared router.
       */
      private IptvEpgPlayerActivity injectIptvEpgPlayerActivity2(IptvEpgPlayerActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        IptvEpgPlayerActivitySetters.injectPlayerAgent(instance, provideDeviceInfo());
        IptvEpgPlayerActivitySetters.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Same extras as the EPG player activity, through its own setter class.
       */
      private IptvTimeShiftPlayerActivity injectIptvTimeShiftPlayerActivity2(IptvTimeShiftPlayerActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        IptvTimeShiftPlayerActivitySetters.injectPlayerAgent(instance, provideDeviceInfo());
        IptvTimeShiftPlayerActivitySetters.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Base members plus the router a second time.
       */
      private MainContentActivity injectMainContentActivity2(MainContentActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        MainContentActivityInjections.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Receives every member IptvActivity does, through the same IptvActivitySetters calls, then
       * the shared RadioViewModelFactory.
       */
      private RadioActivity injectRadioActivity2(RadioActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        IptvActivitySetters.injectIptvViewModelFactory(instance, provideViewModelState());
        IptvActivitySetters.injectPlayerAgent(instance, provideDeviceInfo());
        IptvActivitySetters.injectSettings(instance, provideSettings());
        IptvActivitySetters.injectSessionStore(instance, provideSessionStore());
        IptvActivitySetters.injectBroadcastCallbacks(instance, provideSessionManager());
        RadioActivityMembersInjector.injectViewModel(instance, provideRadioStateHolder());
        return instance;
      }

      /**
       * Base members only.
       */
      private ScreensaverActivity injectScreensaverActivity2(ScreensaverActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        return instance;
      }

      /**
       * No base members. injectPlaybackHelper is given the shared router, next to AppContext,
       * executors and repository.
       */
      private SearchIptvRedirectActivity injectSearchIptvRedirectActivity2(SearchIptvRedirectActivity instance) {
        SearchIptvMembersInjector.injectAppContext(instance, provideAppContext());
        SearchIptvMembersInjector.injectPlaybackHelper(instance, provideSessionStore());
        SearchIptvMembersInjector.injectAppExecutors(instance, provideAppExecutors());
        SearchIptvMembersInjector.injectRepository(instance, getRepository());
        return instance;
      }

      /**
       * Same four members as the IPTV search redirect, through the VOD setter class.
       */
      private SearchVodRedirectActivity injectSearchVodRedirectActivity2(SearchVodRedirectActivity instance) {
        SearchVodMembersInjector.injectAppContext(instance, provideAppContext());
        SearchVodMembersInjector.injectPlaybackHelper(instance, provideSessionStore());
        SearchVodMembersInjector.injectAppExecutors(instance, provideAppExecutors());
        SearchVodMembersInjector.injectRepository(instance, getRepository());
        return instance;
      }

      /**
       * The SplashActivity in this package, not the startup-module one below. It gets only the
       * router, through setSessionManager, and the settings.
       */
      private SplashActivity injectSplashActivity2(SplashActivity instance) {
        SplashActivityFieldInjector.setSessionManager(instance, provideSessionStore());
        SplashActivityFieldInjector.setSettings(instance, provideSettings());
        return instance;
      }

      /**
       * The fully qualified name keeps this startup-module SplashActivity apart from the one
       * above. It gets the base members only.
       */
      private com.belmetra.longanone.module.startup.view.SplashActivity injectStartupSplashActivity2(
          com.belmetra.longanone.module.startup.view.SplashActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        return instance;
      }

      /**
       * Its only member is the shared settings.
       */
      private StalkerDownloadActivity injectStalkerDownloadActivity2(StalkerDownloadActivity instance) {
        StalkerDownloadInjections.setSettings(instance, provideSettings());
        return instance;
      }

      /**
       * Receives the same eleven members as IptvActivity.
       */
      private StalkerIptvActivity injectStalkerIptvActivity2(StalkerIptvActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        IptvActivitySetters.injectIptvViewModelFactory(instance, provideViewModelState());
        IptvActivitySetters.injectPlayerAgent(instance, provideDeviceInfo());
        IptvActivitySetters.injectSettings(instance, provideSettings());
        IptvActivitySetters.injectSessionStore(instance, provideSessionStore());
        IptvActivitySetters.injectBroadcastCallbacks(instance, provideSessionManager());
        return instance;
      }

      /**
       * Base members only.
       */
      private StalkerSplashActivity injectStalkerSplashActivity2(StalkerSplashActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        return instance;
      }

      /**
       * Uses VodDetailActivityDependencies, like VodDetailActivity, to set the router again after
       * the base members.
       */
      private StalkerVodDetailActivity injectStalkerVodDetailActivity2(StalkerVodDetailActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        VodDetailActivityDependencies.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Base members, then a player helper and the shared router.
       */
      private VodAdPlayerActivity injectVodAdPlayerActivity2(VodAdPlayerActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        VodAdPlayerActivityDependencies.injectPlayerAgent(instance, provideDeviceInfo());
        VodAdPlayerActivityDependencies.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Base members plus the router again.
       */
      private VodDetailActivity injectVodDetailActivity2(VodDetailActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        VodDetailActivityDependencies.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Base members only.
       */
      private VodGridActivity injectVodGridActivity2(VodGridActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        return instance;
      }

      /**
       * Base members, then the settings and router a second time through
       * VodMainActivityFieldInjector; both calls receive the shared objects.
       */
      private VodMainActivity injectVodMainActivity2(VodMainActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        VodMainActivityFieldInjector.injectSettings(instance, provideSettings());
        VodMainActivityFieldInjector.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Base members, then a player helper and the router.
       */
      private VodPlayerActivity injectVodPlayerActivity2(VodPlayerActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        VodPlayerActivityInjector.injectPlayerAgent(instance, provideDeviceInfo());
        VodPlayerActivityInjector.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Base members, then the settings and router again.
       */
      private VodSearchActivity injectVodSearchActivity2(VodSearchActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        VodSearchActivityDependencies.injectSettings(instance, provideSettings());
        VodSearchActivityDependencies.injectSessionStore(instance, provideSessionStore());
        return instance;
      }

      /**
       * Base members only.
       */
      private WebAddActivity injectWebAddActivity2(WebAddActivity instance) {
        BaseActivityInjector.injectSettings(instance, provideSettings());
        BaseActivityInjector.injectEventBus(instance, provideEventBus());
        BaseActivityInjector.injectAppContext(instance, provideAppContext());
        BaseActivityInjector.injectWatchdog(instance, provideWatchdogOwner());
        BaseActivityInjector.injectAppExecutors(instance, provideAppExecutors());
        BaseActivityInjector.injectSessionStore(instance, provideSessionStore());
        BaseActivityInjector.injectKeyController(instance, provideTvPresenter());
        return instance;
      }

      /**
       * Builds a new androidx factory for this activity and the Application, with an empty map, so
       * that factory has no ViewModel entries of its own.
       */
      private ViewModelProvider.Factory provideViewModelProviderFactory() {
        return androidx.hilt.lifecycle.ViewModelFactoryModules_ActivityModule_ProvideFactoryFactory.provideFactory(activity, ApplicationContextModule_ProvideApplicationFactory.provideApplication(module),
            ImmutableMap.of());
      }

      /**
       * The public entry points that follow each forward to the matching private method. The
       * inject overloads are chosen by the argument's compile-time type, so a caller holding a
       * SearchVodRedirectActivity reference reaches this one.
       */
      @Override
      public void inject(SearchVodRedirectActivity instance) {
        injectSearchVodRedirectActivity2(instance);
      }

      @Override
      public void injectGuidedStepActivity(GuidedStepActivity instance) {
        injectGuidedStepActivity2(instance);
      }

      @Override
      public void injectAccountManagerActivity(AccountManagerActivity instance) {
        injectAccountManagerActivity2(instance);
      }

      /**
       * Returns a new builder per call, so each fragment gets its own FragmentCImpl under this
       * activity.
       */
      @Override
      public FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentCBuilder();
      }

      /**
       * Asks each ViewModel's name provider for its key, 30 calls in the same order as the map in
       * getHiltViewModelMap. A ViewModel whose name is missing here is not looked up in that map.
       * ImmutableSet.of drops a repeated name without error, so a duplicate would shrink the set.
       */
      public Set<String> getViewModelKeys() {
        return ImmutableSet.of(AboutViewModelNameProvider.provide(), AccountFormViewModelProvider.provide(),
            AccountInitLoginViewModelProvider.provide(), AccountManagerViewModelProvider.provide(),
            ViewModelKeyProvider.get(), ConnectingAccountViewModelProvider.provide(),
            FilePickerViewModelLookup.provide(), GlobalSearchViewModelLookup.provide(),
            EditCategoryViewModelNameProvider.className(), EpgPlayerViewModelNameProvider.className(),
            InputNumberViewModelNameProvider.className(), SearchViewModelNameProvider.className(),
            TimeShiftPlayerViewModelNameProvider.className(), IptvViewModelNameProvider.className(),
            MainContentViewModelLookup.provide(), RadioSearchViewModelKey.provide(), RadioViewModelKey.provide(),
            RefreshAccountViewModelProvider.provide(), SettingsViewModelNameProvider.provide(),
            SidebarViewModelNameProvider.provide(), SplashViewModelClassName.getClassName(),
            StalkerIptvViewModelNameProvider.className(), VodAdPlayerViewModelNameProvider.provide(),
            VodDetailRowViewModelNameProvider.provide(), VodDetailViewModelNameProvider.provide(),
            VodEditCategoryViewModelNameProvider.provide(), VodGridViewModelNameProvider.provide(),
            ViewModelNameProvider.provide(), PlayerViewModelNameProvider.provide(),
            VodSearchViewModelNameProvider.provide());
      }

      /**
       * Hands Hilt's default factory the Application, the key set, a new ViewModelCBuilder and
       * this activity's androidx factory. The last set is empty because an activity has no
       * fragment-level factory. Each ViewModel named in the key set then gets its own
       * ViewModelComponentImpl from that builder.
       */
      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            ApplicationContextModule_ProvideApplicationFactory.provideApplication(module), getViewModelKeys(),
            new ViewModelCBuilder(), provideHiltSet(), ImmutableSet.of());
      }

      @Override
      public void injectWebAddActivity(WebAddActivity instance) {
        injectWebAddActivity2(instance);
      }

      @Override
      public void injectVodDetailActivity(VodDetailActivity instance) {
        injectVodDetailActivity2(instance);
      }

      @Override
      public void injectVodPlayerActivity(VodPlayerActivity instance) {
        injectVodPlayerActivity2(instance);
      }

      @Override
      public void injectTimeShiftPlayerActivity(IptvTimeShiftPlayerActivity instance) {
        injectIptvTimeShiftPlayerActivity2(instance);
      }

      @Override
      public void injectMainContentActivity(MainContentActivity instance) {
        injectMainContentActivity2(instance);
      }

      @Override
      public void injectStalkerSplash(StalkerSplashActivity instance) {
        injectStalkerSplashActivity2(instance);
      }

      @Override
      public void injectActivity(AndroidTvRedirectActivity instance) {
        injectAndroidTvRedirectActivity2(instance);
      }

      @Override
      public void injectAccountInitLoginActivity(AccountInitLoginActivity instance) {
        injectAccountInitLoginActivity2(instance);
      }

      @Override
      public void inject(StalkerIptvActivity instance) {
        injectStalkerIptvActivity2(instance);
      }

      @Override
      public void inject(ScreensaverActivity instance) {
        injectScreensaverActivity2(instance);
      }

      @Override
      public void injectDetailActivity(DetailActivity instance) {
        injectDetailActivity2(instance);
      }

      @Override
      public void injectVodGridActivity(VodGridActivity instance) {
        injectVodGridActivity2(instance);
      }

      @Override
      public void injectDownload(StalkerDownloadActivity instance) {
        injectStalkerDownloadActivity2(instance);
      }

      @Override
      public void injectGlobalSearchActivity(GlobalSearchActivity instance) {
        injectGlobalSearchActivity2(instance);
      }

      @Override
      public void inject(SearchIptvRedirectActivity instance) {
        injectSearchIptvRedirectActivity2(instance);
      }

      @Override
      public void injectSplashActivity(SplashActivity instance) {
        injectSplashActivity2(instance);
      }

      @Override
      public void injectStalkerVodDetailActivity(StalkerVodDetailActivity instance) {
        injectStalkerVodDetailActivity2(instance);
      }

      /**
       * Overloaded inject: an IptvActivity argument lands here, a StalkerIptvActivity argument
       * lands in its own overload, and each receives the full IPTV member set.
       */
      @Override
      public void inject(IptvActivity instance) {
        injectIptvActivity2(instance);
      }

      @Override
      public void injectVodAdPlayerActivity(VodAdPlayerActivity instance) {
        injectVodAdPlayerActivity2(instance);
      }

      @Override
      public void injectRadioActivity(RadioActivity instance) {
        injectRadioActivity2(instance);
      }

      @Override
      public void injectConnectingAccountActivity(ConnectingAccountActivity instance) {
        injectConnectingAccountActivity2(instance);
      }

      @Override
      public void injectVodSearchActivity(VodSearchActivity instance) {
        injectVodSearchActivity2(instance);
      }

      @Override
      public void injectSplash(com.belmetra.longanone.module.startup.view.SplashActivity instance) {
        injectStartupSplashActivity2(instance);
      }

      @Override
      public void injectIptvEpgPlayerActivity(IptvEpgPlayerActivity instance) {
        injectIptvEpgPlayerActivity2(instance);
      }

      @Override
      public void injectVodMainActivity(VodMainActivity instance) {
        injectVodMainActivity2(instance);
      }

      /**
       * Keeps the Activity for the androidx factory. Every other member an activity receives comes
       * from the root's getters.
       */
      private ActivityComponentImpl(Activity activityParam) {
        this.activity = activityParam;
      }

      /**
       * Component for one fragment; it keeps the Fragment for the fragment-level androidx factory.
       * Many fragment types get the base trio from BaseFragmentInjector, which is bus, settings
       * and a new KeyController, followed by their own extras. Every other member they receive is
       * a root singleton.
       */
      private final class FragmentCImpl extends FragmentComponent {
        /**
         * Read only by provideFragmentViewModelFactory; FragmentCBuilder rejects null.
         */
        private final Fragment fragment;

        /**
         * Base trio plus the shared IptvViewModelFactory.
         */
        private IptvInputNumberFragment injectIptvInputNumberFragment2(IptvInputNumberFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvInputNumberFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          return instance;
        }

        /**
         * Base trio plus the shared IptvViewModelFactory; RadioChannelCategoryFragment reuses this
         * setter.
         */
        private IptvChannelCategoryFragment injectIptvChannelCategoryFragment2(IptvChannelCategoryFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvChannelCategoryFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          return instance;
        }

        /**
         * Base trio, the factory, then the router; RadioSearchFragment uses the same two setters.
         */
        private IptvSearchFragment injectIptvSearchFragment2(IptvSearchFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvSearchFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvSearchFragmentSetters.injectSessionStore(instance, provideSessionStore());
          return instance;
        }

        /**
         * Base trio, then the router and the factory through IptvEpgFragmentSetters;
         * RadioDetailFragment reuses these.
         */
        private IptvEpgFragment injectIptvEpgFragment2(IptvEpgFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvEpgFragmentSetters.injectSessionStore(instance, provideSessionStore());
          IptvEpgFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          return instance;
        }

        /**
         * Base trio, the shared AppContext, then the factory.
         */
        private IptvChannelEpgFragment injectIptvChannelEpgFragment2(IptvChannelEpgFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvChannelEpgFragmentSetters.injectAppContext(instance, provideAppContext());
          IptvChannelEpgFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          return instance;
        }

        /**
         * Base trio only.
         */
        private IptvTimeShiftPlayerFragment injectIptvTimeShiftPlayerFragment2(IptvTimeShiftPlayerFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * No base trio. It gets the router, settings, a new FragmentLogoHelper and the bus.
         */
        private MainFragment injectMainFragment2(MainFragment instance) {
          MainFragmentSetters.injectSessionStore(instance, provideSessionStore());
          MainFragmentSetters.injectSettings(instance, provideSettings());
          MainFragmentSetters.injectLogoHelper(instance, provideFragmentLogoHelper());
          MainFragmentSetters.injectEventBus(instance, provideEventBus());
          return instance;
        }

        /**
         * Its only member is a new AccountMigrator from createDatabaseMigrator, whose
         * getRepository argument builds the repository on a cold graph.
         */
        private MigrateDatabaseFragment injectMigrateDatabaseFragment2(MigrateDatabaseFragment instance) {
          MigratorBinder.bindMigrator(instance, createDatabaseMigrator());
          return instance;
        }

        /**
         * Base trio only.
         */
        private AccountSettingsFragment injectAccountSettingsFragment2(AccountSettingsFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * No base trio: settings, router and bus through ParentLockFragmentSetters.
         */
        private ParentLockFragment injectParentLockFragment2(ParentLockFragment instance) {
          ParentLockFragmentSetters.injectSettings(instance, provideSettings());
          ParentLockFragmentSetters.injectSessionStore(instance, provideSessionStore());
          ParentLockFragmentSetters.injectEventBus(instance, provideEventBus());
          return instance;
        }

        /**
         * Base trio only.
         */
        private PinVerifyDialog injectPinVerifyDialog2(PinVerifyDialog instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Base trio only.
         */
        private PinChangeDialog injectPinChangeDialog2(PinChangeDialog instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * PinVerifyDialog has two entry points, injectPinVerifyDialog and injectPinDialogFragment.
         * Both lead to the same three base setters, so either gives the dialog the same members.
         */
        private PinVerifyDialog injectPinDialogFragment2(PinVerifyDialog instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Reuses IptvCategoryListFragmentSetters, giving it the IPTV category-list members, then
         * adds the shared RadioViewModelFactory.
         */
        private RadioCategoryListFragment injectRadioCategoryListFragment2(RadioCategoryListFragment instance) {
          IptvCategoryListFragmentSetters.injectSessionStore(instance, provideSessionStore());
          IptvCategoryListFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvCategoryListFragmentSetters.injectSettings(instance, provideSettings());
          RadioCategoryListFragmentMembersInjector.injectViewModel(instance, provideRadioStateHolder());
          return instance;
        }

        /**
         * Handles RadioBaseListFragment and is reached from injectBaseListFragment. It gets the
         * channel-info setters, factory and settings, then the radio factory.
         */
        private RadioBaseListFragment injectRadioChannelInfoFragment2(RadioBaseListFragment instance) {
          IptvChannelInfoFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvChannelInfoFragmentSetters.injectSettings(instance, provideSettings());
          RadioBaseListFragmentMembersInjector.injectViewModel(instance, provideRadioStateHolder());
          return instance;
        }

        /**
         * Base trio, the IPTV main-fragment setters and then the radio factory.
         */
        private RadioPageFragment injectRadioPageFragment2(RadioPageFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvMainFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvMainFragmentSetters.injectSessionStore(instance, provideSessionStore());
          RadioPageFragmentMembersInjector.injectViewModel(instance, provideRadioStateHolder());
          return instance;
        }

        /**
         * IPTV channel-list setters, factory and settings, then the radio factory.
         */
        private RadioChannelListFragment injectRadioChannelListFragment2(RadioChannelListFragment instance) {
          IptvChannelListFragmentMembersInjector.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvChannelListFragmentMembersInjector.injectSettings(instance, provideSettings());
          RadioChannelListFragmentMembersInjector.injectViewModel(instance, provideRadioStateHolder());
          return instance;
        }

        /**
         * Base trio, the IPTV factory, then the radio factory.
         */
        private RadioChannelCategoryFragment injectRadioChannelCategoryFragment2(RadioChannelCategoryFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvChannelCategoryFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          RadioChannelCategoryFragmentMembersInjector.injectViewModel(instance, provideRadioStateHolder());
          return instance;
        }

        /**
         * Base trio, the IPTV search setters, then the radio factory.
         */
        private RadioSearchFragment injectRadioSearchFragment2(RadioSearchFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvSearchFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvSearchFragmentSetters.injectSessionStore(instance, provideSessionStore());
          RadioSearchFragmentMembersInjector.injectViewModel(instance, provideRadioStateHolder());
          return instance;
        }

        /**
         * Base trio, the IPTV EPG setters, then the radio factory through ViewModelInjector.
         */
        private RadioDetailFragment injectRadioDetailFragment2(RadioDetailFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvEpgFragmentSetters.injectSessionStore(instance, provideSessionStore());
          IptvEpgFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          ViewModelInjector.injectViewModel(instance, provideRadioStateHolder());
          return instance;
        }

        /**
         * Base trio only.
         */
        private RefreshAccountDialogFragment injectRefreshAccountDialogFragment2(RefreshAccountDialogFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Base trio plus the shared router.
         */
        private PlaybackFragment injectPlaybackFragment2(PlaybackFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          PlaybackFragmentInjections.injectSessionStore(instance, provideSessionStore());
          return instance;
        }

        /**
         * Settings are set twice, once by the base injector and once by SidebarFragmentInjections,
         * and both receive the same shared ISettings. The item provider is new for each fragment.
         */
        private SidebarFragment injectSidebarFragment2(SidebarFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          SidebarFragmentInjections.injectSettings(instance, provideSettings());
          SidebarFragmentInjections.injectSessionStore(instance, provideSessionStore());
          SidebarFragmentInjections.injectSidebarItemProvider(instance, createCommonRepository());
          return instance;
        }

        /**
         * Only the two channel-info setters, with no base trio.
         */
        private ProgramProgressFragment injectProgramProgressFragment2(ProgramProgressFragment instance) {
          IptvChannelInfoFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvChannelInfoFragmentSetters.injectSettings(instance, provideSettings());
          return instance;
        }

        /**
         * Base trio plus the shared AppContext.
         */
        private MacInfoFragment injectMacInfoFragment2(MacInfoFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          MacInfoFragmentInjections.setAppContext(instance, provideAppContext());
          return instance;
        }

        /**
         * Base trio only.
         */
        private AccountDetailFragment injectAccountDetailFragment2(AccountDetailFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Base trio only.
         */
        private VodDetailSeasonFragment injectVodDetailSeasonFragment2(VodDetailSeasonFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Base trio plus the shared AppContext.
         */
        private VodSourceSelectFragment injectVodSourceSelectFragment2(VodSourceSelectFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          VodSourceSelectFragmentDependencies.injectAppContext(instance, provideAppContext());
          return instance;
        }

        /**
         * Its only member is the shared router.
         */
        private VodDetailRowFragment injectVodDetailRowFragment2(VodDetailRowFragment instance) {
          VodRowFieldInjector.injectSessionStore(instance, provideSessionStore());
          return instance;
        }

        /**
         * Base trio only.
         */
        private VodEditCategoryFragment injectVodEditCategoryFragment2(VodEditCategoryFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Base trio only.
         */
        private VodEpisodeListFragment injectVodEpisodeListFragment2(VodEpisodeListFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Its only member is the shared router, through VodGridFragmentFieldInjector.
         */
        private VodGridFragment injectVodGridFragment2(VodGridFragment instance) {
          VodGridFragmentFieldInjector.injectSessionStore(instance, provideSessionStore());
          return instance;
        }

        /**
         * New per call; all five inputs are the shared root objects.
         */
        private AccountMigrator createDatabaseMigrator() {
          return new AccountMigrator(ApplicationContextModule_ProvideContextFactory.provideContext(module),
              provideAppContext(), provideAppExecutors(), provideSettings(), getRepository());
        }

        /**
         * Base trio only.
         */
        private VodPlayerControlsFragment injectVodPlayerControlsFragment2(VodPlayerControlsFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Single-element set holding a new fragment-level androidx factory on each call.
         */
        private Set<ViewModelProvider.Factory> provideFragmentFactorySet() {
          return ImmutableSet.of(provideFragmentViewModelFactory());
        }

        /**
         * Base trio only.
         */
        private VodSourceFragmentBase injectVodSourceFragmentBase2(VodSourceFragmentBase instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Handles PlayerControlsFragment and is reached from injectPlaybackOverlayFragment; base
         * trio only.
         */
        private PlayerControlsFragment injectPlaybackOverlayFragment2(PlayerControlsFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Base trio only.
         */
        private VodDetailFragmentBase injectVodDetailFragmentBase2(VodDetailFragmentBase instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * No base trio: repository, settings, executors and AppContext through
         * AboutFragmentInjections.
         */
        private AboutFragment injectAboutFragment2(AboutFragment instance) {
          AboutFragmentInjections.injectRepository(instance, getRepository());
          AboutFragmentInjections.injectSettings(instance, provideSettings());
          AboutFragmentInjections.injectAppExecutors(instance, provideAppExecutors());
          AboutFragmentInjections.injectAppContext(instance, provideAppContext());
          return instance;
        }

        /**
         * Builds a new androidx factory for this fragment and the Application with an empty map,
         * like the activity-level one.
         */
        private ViewModelProvider.Factory provideFragmentViewModelFactory() {
          return androidx.hilt.lifecycle.ViewModelFactoryModules_FragmentModule_ProvideFactoryFactory.provideFactory(fragment, ApplicationContextModule_ProvideApplicationFactory.provideApplication(module),
              ImmutableMap.of());
        }

        /**
         * Its only member is the shared bus.
         */
        private AccountInitLoginFragment injectAccountInitLoginFragment2(AccountInitLoginFragment instance) {
          AccountInitLoginFragmentMembersInjector.injectEventBus(instance, provideEventBus());
          return instance;
        }

        /**
         * New per call over the shared Context and settings; only MainFragment uses it.
         */
        private FragmentLogoHelper provideFragmentLogoHelper() {
          return new FragmentLogoHelper(ApplicationContextModule_ProvideContextFactory.provideContext(module),
              provideSettings());
        }

        /**
         * Its only member is the shared bus.
         */
        private AccountManagerFragment injectAccountManagerFragment2(AccountManagerFragment instance) {
          AccountManagerFragmentFieldInjector.injectEventBus(instance, provideEventBus());
          return instance;
        }

        /**
         * Base trio only.
         */
        private AddAccountFragment injectAddAccountFragment2(AddAccountFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Handles ReorderFragment and is reached from injectCategoryDialogFragment; base trio
         * only.
         */
        private ReorderFragment injectCategoryDialogFragment2(ReorderFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Base trio, then the settings again and the router through StyleSettingsInjector.
         */
        private StyleSettingsFragment injectStyleSettingsFragment2(StyleSettingsFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          StyleSettingsInjector.injectSettings(instance, provideSettings());
          StyleSettingsInjector.injectSessionStore(instance, provideSessionStore());
          return instance;
        }

        /**
         * Its only member is the shared settings.
         */
        private DiagnosisFragment injectDiagnosisFragment2(DiagnosisFragment instance) {
          DiagnosisFragmentInjections.injectSettings(instance, provideSettings());
          return instance;
        }

        /**
         * Its only member is the shared settings.
         */
        private CpuInfoFragment injectCpuInfoFragment2(CpuInfoFragment instance) {
          CpuInfoFragmentInjections.injectSettings(instance, provideSettings());
          return instance;
        }

        /**
         * Base trio only.
         */
        private ConfirmDialogFragment injectConfirmDialogFragment2(ConfirmDialogFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Base trio only.
         */
        private FilePickerFragment injectFilePickerFragment2(FilePickerFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * Uses VodGridFragmentFieldInjector, the same setter VodGridFragment uses, to set the
         * shared router.
         */
        private GlobalSearchFragment injectGlobalSearchFragment2(GlobalSearchFragment instance) {
          VodGridFragmentFieldInjector.injectSessionStore(instance, provideSessionStore());
          return instance;
        }

        /**
         * Router, factory and settings, with no base trio.
         */
        private IptvCategoryListFragment injectIptvCategoryListFragment2(IptvCategoryListFragment instance) {
          IptvCategoryListFragmentSetters.injectSessionStore(instance, provideSessionStore());
          IptvCategoryListFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvCategoryListFragmentSetters.injectSettings(instance, provideSettings());
          return instance;
        }

        /**
         * Factory and settings only.
         */
        private IptvChannelInfoFragment injectIptvChannelInfoFragment2(IptvChannelInfoFragment instance) {
          IptvChannelInfoFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvChannelInfoFragmentSetters.injectSettings(instance, provideSettings());
          return instance;
        }

        /**
         * Base trio, then the factory and router.
         */
        private IptvMainFragment injectIptvMainFragment2(IptvMainFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          IptvMainFragmentSetters.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvMainFragmentSetters.injectSessionStore(instance, provideSessionStore());
          return instance;
        }

        /**
         * Factory and settings through IptvChannelListFragmentMembersInjector.
         */
        private IptvChannelListFragment injectIptvChannelListFragment2(IptvChannelListFragment instance) {
          IptvChannelListFragmentMembersInjector.injectIptvViewModelFactory(instance, provideViewModelState());
          IptvChannelListFragmentMembersInjector.injectSettings(instance, provideSettings());
          return instance;
        }

        /**
         * Base trio only.
         */
        private IptvEditCategoryFragment injectIptvEditCategoryFragment2(IptvEditCategoryFragment instance) {
          BaseFragmentInjector.injectEventBus(instance, provideEventBus());
          BaseFragmentInjector.injectSettings(instance, provideSettings());
          BaseFragmentInjector.injectKeyController(instance, provideTvPresenter());
          return instance;
        }

        /**
         * The shared AppContext and factory, with no base trio.
         */
        private IptvEpgListFragment injectIptvEpgListFragment2(IptvEpgListFragment instance) {
          IptvEpgListFragmentMembersInjector.injectAppContext(instance, provideAppContext());
          IptvEpgListFragmentMembersInjector.injectIptvViewModelFactory(instance, provideViewModelState());
          return instance;
        }

        /**
         * Fragment entry points below forward to the private methods above. Overloads such as
         * inject and injectMainFragment are picked by the argument's compile-time type.
         */
        @Override
        public void inject(ProgramProgressFragment instance) {
          injectProgramProgressFragment2(instance);
        }

        @Override
        public void injectPageFragment(RadioPageFragment instance) {
          injectRadioPageFragment2(instance);
        }

        @Override
        public void injectChannelListFragment(RadioChannelListFragment instance) {
          injectRadioChannelListFragment2(instance);
        }

        @Override
        public void injectFilePickerFragment(FilePickerFragment instance) {
          injectFilePickerFragment2(instance);
        }

        @Override
        public void injectIptvChannelCategoryFragment(IptvChannelCategoryFragment instance) {
          injectIptvChannelCategoryFragment2(instance);
        }

        @Override
        public void injectIptvInputNumberFragment(IptvInputNumberFragment instance) {
          injectIptvInputNumberFragment2(instance);
        }

        @Override
        public void injectTimeShiftPlayerFragment(IptvTimeShiftPlayerFragment instance) {
          injectIptvTimeShiftPlayerFragment2(instance);
        }

        @Override
        public void injectRefreshAccountDialogFragment(RefreshAccountDialogFragment instance) {
          injectRefreshAccountDialogFragment2(instance);
        }

        @Override
        public void injectStyleSettingsFragment(StyleSettingsFragment instance) {
          injectStyleSettingsFragment2(instance);
        }

        @Override
        public void injectCategoryDialogFragment(ReorderFragment instance) {
          injectCategoryDialogFragment2(instance);
        }

        @Override
        public void injectVodSourceFragmentBase(VodSourceFragmentBase instance) {
          injectVodSourceFragmentBase2(instance);
        }

        @Override
        public void injectVodEpisodeListFragment(VodEpisodeListFragment instance) {
          injectVodEpisodeListFragment2(instance);
        }

        @Override
        public void injectVodDetailRowFragment(VodDetailRowFragment instance) {
          injectVodDetailRowFragment2(instance);
        }

        @Override
        public void injectIptvSearchFragment(IptvSearchFragment instance) {
          injectIptvSearchFragment2(instance);
        }

        @Override
        public void injectSearchFragment(RadioSearchFragment instance) {
          injectRadioSearchFragment2(instance);
        }

        @Override
        public void injectMigrateDatabaseFragment(MigrateDatabaseFragment instance) {
          injectMigrateDatabaseFragment2(instance);
        }

        /**
         * Overload for RadioCategoryListFragment. A reference of that static type lands here and
         * also gets the radio factory, while the IptvCategoryListFragment overload below does not
         * add it.
         */
        @Override
        public void injectCategoryListFragment(RadioCategoryListFragment instance) {
          injectRadioCategoryListFragment2(instance);
        }

        @Override
        public void injectChannelEpgFragment(IptvChannelEpgFragment instance) {
          injectIptvChannelEpgFragment2(instance);
        }

        @Override
        public void injectChannelCategoryFragment(RadioChannelCategoryFragment instance) {
          injectRadioChannelCategoryFragment2(instance);
        }

        @Override
        public void injectInto(RadioDetailFragment instance) {
          injectRadioDetailFragment2(instance);
        }

        @Override
        public void injectAccountInitLoginFragment(AccountInitLoginFragment instance) {
          injectAccountInitLoginFragment2(instance);
        }

        /**
         * Overload for IptvCategoryListFragment; no radio factory is set.
         */
        @Override
        public void injectCategoryListFragment(IptvCategoryListFragment instance) {
          injectIptvCategoryListFragment2(instance);
        }

        @Override
        public void injectChannelListFragment(IptvChannelListFragment instance) {
          injectIptvChannelListFragment2(instance);
        }

        @Override
        public void injectAccountSettingsFragment(AccountSettingsFragment instance) {
          injectAccountSettingsFragment2(instance);
        }

        @Override
        public void injectVodGridFragment(VodGridFragment instance) {
          injectVodGridFragment2(instance);
        }

        /**
         * Same inputs as the activity's version, except the last set holds this fragment's own
         * androidx factory, built from the fragment field.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
          return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
              ApplicationContextModule_ProvideApplicationFactory.provideApplication(module),
              ActivityComponentImpl.this.getViewModelKeys(), new ViewModelCBuilder(),
              ActivityComponentImpl.this.provideHiltSet(), provideFragmentFactorySet());
        }

        @Override
        public void injectParentLockFragment(ParentLockFragment instance) {
          injectParentLockFragment2(instance);
        }

        @Override
        public void injectPlaybackOverlayFragment(PlayerControlsFragment instance) {
          injectPlaybackOverlayFragment2(instance);
        }

        @Override
        public void injectPlaybackFragment(PlaybackFragment instance) {
          injectPlaybackFragment2(instance);
        }

        @Override
        public void injectEpgFragment(IptvEpgFragment instance) {
          injectIptvEpgFragment2(instance);
        }

        /**
         * Forwards to injectRadioChannelInfoFragment2, which holds the RadioBaseListFragment
         * setters.
         */
        @Override
        public void injectBaseListFragment(RadioBaseListFragment instance) {
          injectRadioChannelInfoFragment2(instance);
        }

        @Override
        public void injectVodDetailSeasonFragment(VodDetailSeasonFragment instance) {
          injectVodDetailSeasonFragment2(instance);
        }

        @Override
        public void inject(IptvEpgListFragment instance) {
          injectIptvEpgListFragment2(instance);
        }

        @Override
        public void injectSidebarFragment(SidebarFragment instance) {
          injectSidebarFragment2(instance);
        }

        @Override
        public void injectGlobalSearchFragment(GlobalSearchFragment instance) {
          injectGlobalSearchFragment2(instance);
        }

        @Override
        public void injectPinDialogFragment(PinVerifyDialog instance) {
          injectPinDialogFragment2(instance);
        }

        @Override
        public void injectVodSourceSelectFragment(VodSourceSelectFragment instance) {
          injectVodSourceSelectFragment2(instance);
        }

        @Override
        public void injectMainFragment(MainFragment instance) {
          injectMainFragment2(instance);
        }

        @Override
        public void injectChannelInfoFragment(IptvChannelInfoFragment instance) {
          injectIptvChannelInfoFragment2(instance);
        }

        @Override
        public void injectDiagnosisFragment(DiagnosisFragment instance) {
          injectDiagnosisFragment2(instance);
        }

        /**
         * Overload for IptvMainFragment; a MainFragment argument reaches the other
         * injectMainFragment overload and gets different members.
         */
        @Override
        public void injectMainFragment(IptvMainFragment instance) {
          injectIptvMainFragment2(instance);
        }

        @Override
        public void injectPinChangeDialog(PinChangeDialog instance) {
          injectPinChangeDialog2(instance);
        }

        @Override
        public void injectAddAccountFragment(AddAccountFragment instance) {
          injectAddAccountFragment2(instance);
        }

        @Override
        public void injectVodDetailFragmentBase(VodDetailFragmentBase instance) {
          injectVodDetailFragmentBase2(instance);
        }

        @Override
        public void injectAboutFragment(AboutFragment instance) {
          injectAboutFragment2(instance);
        }

        @Override
        public void injectMacFragment(MacInfoFragment instance) {
          injectMacInfoFragment2(instance);
        }

        @Override
        public void injectAccountManagerFragment(AccountManagerFragment instance) {
          injectAccountManagerFragment2(instance);
        }

        @Override
        public void injectPinVerifyDialog(PinVerifyDialog instance) {
          injectPinVerifyDialog2(instance);
        }

        @Override
        public void injectConfirmDialogFragment(ConfirmDialogFragment instance) {
          injectConfirmDialogFragment2(instance);
        }

        @Override
        public void injectVodPlayerControlsFragment(VodPlayerControlsFragment instance) {
          injectVodPlayerControlsFragment2(instance);
        }

        @Override
        public void inject(IptvEditCategoryFragment instance) {
          injectIptvEditCategoryFragment2(instance);
        }

        @Override
        public void injectVodEditCategoryFragment(VodEditCategoryFragment instance) {
          injectVodEditCategoryFragment2(instance);
        }

        @Override
        public void injectAccountDetailFragment(AccountDetailFragment instance) {
          injectAccountDetailFragment2(instance);
        }

        @Override
        public void injectCpuInfoFragment(CpuInfoFragment instance) {
          injectCpuInfoFragment2(instance);
        }

        /**
         * Keeps the Fragment for the fragment-level androidx factory.
         */
        private FragmentCImpl(Fragment fragmentParam) {
          this.fragment = fragmentParam;
        }

        @Override
        public void injectAddAccountFormFragment(AddAccountFormFragment instance) {
        }

        @Override
        public void injectVodDetailFragment(VodDetailFragment instance) {
        }

        @Override
        public void injectAccountInitFormFragment(AccountInitFormFragment instance) {
        }

        @Override
        public void injectAccountEditFormFragment(AccountFormFragment instance) {
        }
      }

      /**
       * Collects the Fragment and builds a new FragmentCImpl; one builder per
       * fragmentComponentBuilder call.
       */
      private final class FragmentCBuilder implements FragmentComponentBuilder {
        private Fragment fragment;

        @Override
        public FragmentComponent build() {
          // Throws if fragment(...) was not called first.
          Preconditions.checkBuilderRequirement(fragment, Fragment.class);
          return new FragmentCImpl(fragment);
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragmentParam) {
          // Rejects a null Fragment at once.
          this.fragment = Preconditions.checkNotNull(fragmentParam);
          return this;
        }
      }
    }

    /**
     * Collects the Activity and builds a new ActivityComponentImpl under the enclosing retained
     * component.
     */
    private final class ActivityCBuilder implements ActivityComponentBuilder {
      private Activity activity;

      @Override
      public ActivityCBuilder activity(Activity activityParam) {
        // Rejects a null Activity at once.
        this.activity = Preconditions.checkNotNull(activityParam);
        return this;
      }

      @Override
      public ViewComponent build() {
        // Throws if activity(...) was not called first.
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(activity);
      }
    }
  }

  /**
   * Needs no input. Each build returns a new RetainedComponentImpl with its own lifecycle cache
   * over this root.
   */
  private final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
    @Override
    public DataComponent build() {
      return new RetainedComponentImpl();
    }
  }

  /**
   * The only way to create the root: it collects the ApplicationContextModule that every Context
   * and Application lookup reads.
   */
  public static final class AppComponentBuilder {
    private ApplicationContextModule module;

    public AppComponentBuilder applicationContextModule(ApplicationContextModule module) {
      // Rejects a null module at once.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Returns the root typed as SearchProviderComponent and throws if the module was never set.
     * Calling build twice makes two roots with separate singletons, each with its own bus,
     * repository and router.
     */
    public SearchProviderComponent build() {
      Preconditions.checkBuilderRequirement(module, ApplicationContextModule.class);
      return new AppComponent(module);
    }

    /**
     * Private, so instances come only from AppComponent.builder().
     */
    private AppComponentBuilder() {
    }
  }
}
