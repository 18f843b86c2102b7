/*
 * Stores the view model factory into an IptvInputNumberFragment's package-visible field, as given,
 * without checks.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;

public final class IptvInputNumberFragmentSetters {
  public static void injectIptvViewModelFactory(IptvInputNumberFragment target,
      IptvViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }
}
