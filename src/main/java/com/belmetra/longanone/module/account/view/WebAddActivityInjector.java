package com.belmetra.longanone.module.account.view;

/**
 * BaseHiltWebActivity casts the object from generatedComponent() to this type and calls inject once.
 */
public interface WebAddActivityInjector {
    void injectWebAddActivity(WebAddActivity injectedActivity);
}
