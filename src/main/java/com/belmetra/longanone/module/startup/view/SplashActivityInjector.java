package com.belmetra.longanone.module.startup.view;

/**
 * Implemented by the object generatedComponent() returns in SplashComponentActivity; injectActivity casts to it.
 */
public interface SplashActivityInjector {
  void injectSplash(SplashActivity activity);
}
