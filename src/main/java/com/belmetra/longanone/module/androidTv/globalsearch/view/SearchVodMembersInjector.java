/*
 * Static setters that write each dependency straight into the protected fields of
 * SearchVodRedirectActivity, which they can reach because both classes share this package. Each
 * call overwrites its field with no check, null included, so the last call for a field decides its
 * value.
 */
package com.belmetra.longanone.module.androidTv.globalsearch.view;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.router.NavigationRouter;

public final class SearchVodMembersInjector {
  public static void injectAppContext(SearchVodRedirectActivity instance, AppContext appContext) {
    instance.appContext = appContext;
  }

  public static void injectAppExecutors(SearchVodRedirectActivity instance,
      IAppExecutors appExecutors) {
    instance.appExecutors = appExecutors;
  }

  public static void injectRepository(SearchVodRedirectActivity instance, IRepository repository) {
    instance.repository = repository;
  }

  /**
   * The NavigationRouter is stored in the field named playbackHelper.
   */
  public static void injectPlaybackHelper(SearchVodRedirectActivity instance,
      NavigationRouter playbackHelper) {
    instance.playbackHelper = playbackHelper;
  }
}
