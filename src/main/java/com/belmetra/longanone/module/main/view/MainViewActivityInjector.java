/*
 * Declares one member-injection call, which fills in the fields of an already created
 * GlobalSearchActivity.
 */
package com.belmetra.longanone.module.main.view;

/**
 * Implemented by the Hilt component to fill the fields of the global search activity.
 */
public interface MainViewActivityInjector {

    void injectGlobalSearchActivity(GlobalSearchActivity instance);
}
