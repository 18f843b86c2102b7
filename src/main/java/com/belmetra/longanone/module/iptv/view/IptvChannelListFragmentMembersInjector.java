/*
 * Static setters that write an IptvViewModelFactory and an ISettings straight into
 * IptvChannelListFragment's package-visible fields, one field per call, each call replacing any
 * earlier value.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;

public final class IptvChannelListFragmentMembersInjector {
  public static void injectIptvViewModelFactory(IptvChannelListFragment instance, IptvViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }

  public static void injectSettings(IptvChannelListFragment instance, ISettings settings) {
    instance.settings = settings;
  }
}
