/*
 * Static setters that write each dependency straight into the protected fields of
 * SearchIptvRedirectActivity, which they can reach because both classes share this package. Each
 * call overwrites its field with no check, null included, so the last call for a field decides its
 * value.
 */
package com.belmetra.longanone.module.androidTv.globalsearch.view;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

public final class SearchIptvMembersInjector {
  public static void injectAppContext(SearchIptvRedirectActivity instance, AppContext appContext) {
    instance.appContext = appContext;
  }

  public static void injectAppExecutors(SearchIptvRedirectActivity instance,
      IAppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectRepository(SearchIptvRedirectActivity instance, IRepository repository) {
    instance.repository = repository;
  }

  /**
   * The NavigationRouter is stored in the field named playbackHelper.
   */
  public static void injectPlaybackHelper(SearchIptvRedirectActivity instance,
      NavigationRouter playbackHelper) {
    instance.playbackHelper = playbackHelper;
  }
}
