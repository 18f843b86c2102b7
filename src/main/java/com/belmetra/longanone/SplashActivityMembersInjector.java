package com.belmetra.longanone;

/**
 * SplashActivityBase.injectMembers casts its activity component to this interface to inject
 * SplashActivity's fields.
 */
public interface SplashActivityMembersInjector {

    void injectSplashActivity(SplashActivity splashActivity);
}
