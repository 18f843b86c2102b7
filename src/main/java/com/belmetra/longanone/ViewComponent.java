/*
 * Activity-scoped Hilt component type. It collects the injector interfaces of the account, Android
 * TV channel and search redirect, IPTV, settings, main, radio, startup and VOD activities, along
 * with VodEntryPoint. Among them is SplashActivityMembersInjector, the type
 * SplashActivityBase.injectMembers casts its activity component to. SplashActivityInjector from
 * the startup package is a separate interface, and removing either one does not cover the other.
 * An activity base that casts to an interface missing from this list fails at runtime with a
 * ClassCastException.
 */
package com.belmetra.longanone;

import com.belmetra.longanone.module.account.view.ConnectingAccountActivityInjector;
import com.belmetra.longanone.module.account.view.WebAddActivityInjector;
import com.belmetra.longanone.module.account.view.accountmanager.AccountManagerActivityInjector;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitLoginActivityInjector;
import com.belmetra.longanone.module.androidTv.channel.ActivityInjector;
import com.belmetra.longanone.module.androidTv.globalsearch.view.IptvRedirectInjector;
import com.belmetra.longanone.module.androidTv.globalsearch.view.VodRedirectInjector;
import com.belmetra.longanone.module.iptv.view.IptvActivityComponent;
import com.belmetra.longanone.module.iptv.view.IptvEpgPlayerActivityInjector;
import com.belmetra.longanone.module.iptv.view.IptvTimeShiftPlayerActivityInjector;
import com.belmetra.longanone.module.iptv.view.ScreensaverActivityInjector;
import com.belmetra.longanone.module.iptv.view.StalkerIptvActivityInjector;
import com.belmetra.longanone.module.main.settings.GuidedStepInjector;
import com.belmetra.longanone.module.main.view.MainActivityInjector;
import com.belmetra.longanone.module.main.view.MainViewActivityInjector;
import com.belmetra.longanone.module.radio.view.RadioActivityInjector;
import com.belmetra.longanone.module.startup.view.SplashActivityInjector;
import com.belmetra.longanone.module.startup.view.StalkerDownloadActivityInjector;
import com.belmetra.longanone.module.startup.view.StalkerSplashActivityInjector;
import com.belmetra.longanone.module.vod.view.StalkerVodDetailActivityInjector;
import com.belmetra.longanone.module.vod.view.VodAdPlayerActivityInjector;
import com.belmetra.longanone.module.vod.view.VodDetailActivityInjector;
import com.belmetra.longanone.module.vod.view.VodGridActivityInjector;
import com.belmetra.longanone.module.vod.view.VodSearchActivityInjector;
import com.belmetra.longanone.module.vod.view.VodMainActivityInjector;
import com.belmetra.longanone.module.vod.view.VodPlayerActivityInjector2;
import com.belmetra.vod.VodEntryPoint;

/**
 * ActivityEntryPoint supplies the default ViewModel factory that
 * SplashActivityBase.getDefaultViewModelProviderFactory obtains through DefaultViewModelFactories.
 * FragmentComponentBuilderEntryPoint lets fragments in these activities build their
 * FragmentComponent from this activity-level component. Dagger's ActivityComponent and
 * GeneratedComponent are written fully qualified, with no imports.
 */
public abstract class ViewComponent implements
        SplashActivityMembersInjector,
        ConnectingAccountActivityInjector,
        WebAddActivityInjector,
        AccountManagerActivityInjector,
        AccountInitLoginActivityInjector,
        ActivityInjector,
        IptvRedirectInjector,
        VodRedirectInjector,
        IptvActivityComponent,
        IptvTimeShiftPlayerActivityInjector,
        IptvEpgPlayerActivityInjector,
        ScreensaverActivityInjector,
        StalkerIptvActivityInjector,
        GuidedStepInjector,
        MainActivityInjector,
        MainViewActivityInjector,
        RadioActivityInjector,
        SplashActivityInjector,
        StalkerDownloadActivityInjector,
        StalkerSplashActivityInjector,
        StalkerVodDetailActivityInjector,
        VodAdPlayerActivityInjector,
        VodDetailActivityInjector,
        VodGridActivityInjector,
        VodSearchActivityInjector,
        VodMainActivityInjector,
        VodPlayerActivityInjector2,
        VodEntryPoint,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
