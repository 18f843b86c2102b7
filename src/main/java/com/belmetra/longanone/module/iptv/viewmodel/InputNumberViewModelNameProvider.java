package com.belmetra.longanone.module.iptv.viewmodel;

import dagger.internal.Preconditions;

/**
 * Supplies IptvInputNumberViewModel's fully qualified name after passing it through Preconditions.checkNotNullFromProvides.
 */
public final class InputNumberViewModelNameProvider {
    public static String className() {
        return Preconditions.checkNotNullFromProvides(InputNumberViewModelName.getClassName());
    }
}
