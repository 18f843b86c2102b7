/*
 * Serves the player view model's class name as a provided value; Dagger's checkNotNullFromProvides
 * rejects a null result.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import dagger.internal.Preconditions;

/**
 * Returns Preconditions.checkNotNullFromProvides applied to PlayerViewModelClassName's class name.
 */
public final class PlayerViewModelNameProvider {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(PlayerViewModelClassName.getClassName());
    }
}
