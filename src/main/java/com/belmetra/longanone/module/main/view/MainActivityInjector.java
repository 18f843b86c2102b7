/*
 * Declares the single injection method MainContentActivity calls on its activity component.
 */
package com.belmetra.longanone.module.main.view;

/**
 * Implemented by the Hilt component to fill the fields of the home activity.
 */
public interface MainActivityInjector {

    void injectMainContentActivity(MainContentActivity instance);
}
