/*
 * Turns a RouterType into a new router built with the shared context and settings. Each call
 * returns a fresh instance.
 */
package com.belmetra.longanone.router;

import android.content.Context;

import com.belmetra.lib.commons.settings.ISettings;

public class RouterFactoryImpl implements RouterFactory {

    private final Context context;
    private final ISettings settings;

    public RouterFactoryImpl(Context context, ISettings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public Router createRouter(RouterType routerType) {
        switch (routerType) {
            case Formuler:
            case NewFormuler:
                return new LeanbackRouter(context, settings);
            case NewNormal:
                return new NewNormalRouter(context, settings);
            // Normal, LinuxNormal, LinuxFormuler, Prixon and HBO all fall here and get a plain
            // BaseRouter. A null type fails at the switch with a NullPointerException.
            default:
                return new BaseRouter(context, settings);
        }
    }
}
