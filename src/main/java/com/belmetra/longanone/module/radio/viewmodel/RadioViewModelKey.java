/*
 * Supplies RadioViewModel's class name as a key, throwing if it is null.
 */
package com.belmetra.longanone.module.radio.viewmodel;

public final class RadioViewModelKey {
    public static String provide() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(RadioViewModelName.getClassName());
    }
}
