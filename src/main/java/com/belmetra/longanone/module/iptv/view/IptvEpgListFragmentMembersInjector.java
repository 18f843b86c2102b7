/*
 * Static setters that put an AppContext and an IptvViewModelFactory directly into
 * IptvEpgListFragment's package-visible fields, each call replacing any earlier value.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;

public final class IptvEpgListFragmentMembersInjector {
  public static void injectAppContext(IptvEpgListFragment instance, AppContext appContext) {
    instance.appContext = appContext;
  }

  public static void injectIptvViewModelFactory(IptvEpgListFragment instance, IptvViewModelFactory viewModel) {
    instance.viewModelFactory = viewModel;
  }
}
