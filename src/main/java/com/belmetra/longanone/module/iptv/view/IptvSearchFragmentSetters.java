/*
 * Static helpers that each assign one dependency, the view model factory or the router, into an
 * IptvSearchFragment's package-visible fields without checks.
 */
package com.belmetra.longanone.module.iptv.view;

import com.belmetra.longanone.module.iptv.viewmodel.IptvViewModelFactory;
import com.belmetra.longanone.router.NavigationRouter;

public final class IptvSearchFragmentSetters {
  public static void injectIptvViewModelFactory(IptvSearchFragment target,
      IptvViewModelFactory viewModelFactory) {
    target.viewModelFactory = viewModelFactory;
  }

  public static void injectSessionStore(IptvSearchFragment target, NavigationRouter router) {
    target.router = router;
  }
}
