package com.belmetra.longanone.injection;

import com.belmetra.longanone.remote.keys.ControllerFactory;
import com.belmetra.longanone.remote.keys.KeyController;

import e.b.c_2;
import g.a.a_2;

public final class LoginComponentProvider implements a_2 {
    public static KeyController provideLoginComponent(ControllerFactory factory) {
        // Passes the controller that factory creates through c_2.c.
        return c_2.c(AppComponents.createLoginComponent(factory));
    }
}
