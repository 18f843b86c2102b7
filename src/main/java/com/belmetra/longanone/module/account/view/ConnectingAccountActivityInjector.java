package com.belmetra.longanone.module.account.view;

/**
 * BaseHiltConnectingActivity casts the object from generatedComponent() to this type and calls inject once.
 */
public interface ConnectingAccountActivityInjector {
    void injectConnectingAccountActivity(ConnectingAccountActivity injectedActivity);
}
