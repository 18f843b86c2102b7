package com.belmetra.longanone;

/**
 * ApplicationComponentBase.onCreate casts its component to this interface to inject App's fields.
 */
public interface AppMembersInjector {

    void injectApp(App app);
}
