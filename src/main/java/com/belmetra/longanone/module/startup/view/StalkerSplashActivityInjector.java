package com.belmetra.longanone.module.startup.view;

/**
 * StalkerSplashBaseActivity casts the object from d() to this when injecting.
 */
public interface StalkerSplashActivityInjector {
  void injectStalkerSplash(StalkerSplashActivity activity);
}
