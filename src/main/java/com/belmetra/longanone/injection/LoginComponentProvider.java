/*
 * Supplies the KeyController for injection by asking the given ControllerFactory through
 * AppComponents; a null controller from the factory throws a NullPointerException.
 */
package com.belmetra.longanone.injection;

import com.belmetra.longanone.remote.keys.ControllerFactory;
import com.belmetra.longanone.remote.keys.KeyController;

import dagger.internal.Preconditions;

public final class LoginComponentProvider {
    public static KeyController provideLoginComponent(ControllerFactory factory) {
        // Passes the controller that factory creates through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(AppComponents.createLoginComponent(factory));
    }
}
