/*
 * Fragment-scoped Hilt component type. It gathers the injector interfaces of the account,
 * settings, dialog, PIN, file picker, sidebar, IPTV, radio, main menu, startup, VOD and playback
 * screens, so one component object can serve every one of those casts. SplashActivityBase shows
 * the pattern for activities: a base class casts its component to its own injector interface and
 * calls that interface's inject method. A fragment base that does the same here needs its
 * interface in the list below, or the cast fails at runtime with a ClassCastException.
 * StyleSettingsListener and PinDialogComponent are listed in the same way.
 */
package com.belmetra.longanone;

import com.belmetra.longanone.core.ui.playback.view.PlaybackInjector;
import com.belmetra.longanone.dialog.DialogFragmentInjector;
import com.belmetra.longanone.module.core.dialog.password.PinDialogComponent;
import com.belmetra.longanone.sidebar.ui.SidebarFragmentInjector;
import com.belmetra.longanone.ui.base.style.StyleSettingsListener;
import com.belmetra.longanone.module.main.settings.fragment.SettingsFragmentsInjector;
import com.belmetra.longanone.migrate.ui.FragmentInjector;
import com.belmetra.longanone.module.account.view.AccountFormFragmentInjector;
import com.belmetra.longanone.module.account.view.AccountSettingsFragmentInjector;
import com.belmetra.longanone.module.account.view.RefreshAccountDialogFragmentInjector;
import com.belmetra.longanone.module.account.view.AccountDetailFragmentInjector;
import com.belmetra.longanone.module.account.view.accountmanager.AccountManagerFragmentInjector;
import com.belmetra.longanone.module.account.view.addaccount.AddAccountFragmentInjector;
import com.belmetra.longanone.module.account.view.addaccount.AddAccountFormFragmentInjector;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitFormFragmentInjector;
import com.belmetra.longanone.module.account.view.initLogin.AccountInitLoginFragmentInjector;
import com.belmetra.longanone.module.core.dialog.password.PinVerifyInjector;
import com.belmetra.longanone.module.core.dialog.password.PinChangeInjector;
import com.belmetra.longanone.module.core.filepicker.FilePickerFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvCategoryListFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvChannelInfoFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvMainFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvChannelListFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvEditCategoryFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvEpgListFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvSearchFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvInputNumberFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvChannelCategoryFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvEpgFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvChannelEpgFragmentInjector;
import com.belmetra.longanone.module.iptv.view.IptvTimeShiftPlayerFragmentInjector;
import com.belmetra.longanone.module.iptv.view.ProgramProgressFragmentInjector;
import com.belmetra.longanone.module.main.view.MainFragmentInjector;
import com.belmetra.longanone.module.main.view.MainMenuFragmentInjector;
import com.belmetra.longanone.module.radio.view.RadioCategoryListFragmentInjector;
import com.belmetra.longanone.module.radio.view.RadioBaseListFragmentInjector;
import com.belmetra.longanone.module.radio.view.RadioPageFragmentInjector;
import com.belmetra.longanone.module.radio.view.RadioChannelListFragmentInjector;
import com.belmetra.longanone.module.radio.view.RadioChannelCategoryFragmentInjector;
import com.belmetra.longanone.module.radio.view.RadioSearchFragmentInjector;
import com.belmetra.longanone.module.radio.view.RadioInjector;
import com.belmetra.longanone.module.startup.view.MacInfoFragmentInjector;
import com.belmetra.longanone.module.vod.view.VodDetailSeasonFragmentInjector;
import com.belmetra.longanone.module.vod.view.VodSourceSelectFragmentInjector;
import com.belmetra.longanone.module.vod.view.VodDetailInjector;
import com.belmetra.longanone.module.vod.view.VodRowFragmentInjector;
import com.belmetra.longanone.module.vod.view.VodEditCategoryInjector;
import com.belmetra.longanone.module.vod.view.VodEpisodeListFragmentInjector;
import com.belmetra.longanone.module.vod.view.VodGridFragmentInjector;
import com.belmetra.longanone.module.vod.view.VodPlayerControlsFragmentInjector;
import com.belmetra.longanone.module.vod.view.VodSourceFragmentInjector;
import com.belmetra.longanone.module.vod.view.VodDetailFragmentBaseInjector;

/**
 * Dagger's FragmentComponent is written fully qualified because this class has the same simple
 * name, so importing it would clash. FragmentEntryPoint is what Hilt's DefaultViewModelFactories
 * reads to give fragments their default ViewModel factory, the counterpart of the activity factory
 * that SplashActivityBase returns. GeneratedComponent marks the type as a Hilt component.
 */
public abstract class FragmentComponent implements
        FragmentInjector,
        AccountFormFragmentInjector,
        AccountSettingsFragmentInjector,
        RefreshAccountDialogFragmentInjector,
        AccountDetailFragmentInjector,
        AccountManagerFragmentInjector,
        AddAccountFragmentInjector,
        AddAccountFormFragmentInjector,
        AccountInitFormFragmentInjector,
        AccountInitLoginFragmentInjector,
        StyleSettingsListener,
        SettingsFragmentsInjector,
        DialogFragmentInjector,
        PinVerifyInjector,
        PinChangeInjector,
        FilePickerFragmentInjector,
        SidebarFragmentInjector,
        IptvCategoryListFragmentInjector,
        IptvChannelInfoFragmentInjector,
        IptvMainFragmentInjector,
        IptvChannelListFragmentInjector,
        IptvEditCategoryFragmentInjector,
        IptvEpgListFragmentInjector,
        IptvSearchFragmentInjector,
        IptvInputNumberFragmentInjector,
        IptvChannelCategoryFragmentInjector,
        IptvEpgFragmentInjector,
        IptvChannelEpgFragmentInjector,
        IptvTimeShiftPlayerFragmentInjector,
        ProgramProgressFragmentInjector,
        MainFragmentInjector,
        MainMenuFragmentInjector,
        RadioCategoryListFragmentInjector,
        RadioBaseListFragmentInjector,
        RadioPageFragmentInjector,
        RadioChannelListFragmentInjector,
        RadioChannelCategoryFragmentInjector,
        RadioSearchFragmentInjector,
        RadioInjector,
        MacInfoFragmentInjector,
        VodDetailSeasonFragmentInjector,
        VodSourceSelectFragmentInjector,
        VodDetailInjector,
        VodRowFragmentInjector,
        VodEditCategoryInjector,
        VodEpisodeListFragmentInjector,
        VodGridFragmentInjector,
        VodPlayerControlsFragmentInjector,
        VodSourceFragmentInjector,
        VodDetailFragmentBaseInjector,
        PlaybackInjector,
        PinDialogComponent,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
