package com.belmetra.lib.commons.mga;

import android.app.Application;

/**
 * An application that hands the mga screens the component a test built (the app's own App
 * cannot start under these tests yet).
 */
public class MgaTestApplication extends Application implements ComponentProvider {
    public MarketComponent component;

    @Override
    public MarketComponent getComponent() {
        return component;
    }
}
