package com.belmetra.longanone.module.account.view;

/**
 * BaseHiltWebActivity casts the object from d() to this type and calls inject once.
 */
public interface WebAddActivityInjector {
    void inject(WebAddActivity injectedActivity);
}
