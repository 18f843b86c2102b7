package com.belmetra.longanone.module.startup.view;

/**
 * StalkerSplashBaseActivity casts the object from generatedComponent() to this when injecting.
 */
public interface StalkerSplashActivityInjector {
  void injectStalkerSplash(StalkerSplashActivity activity);
}
