package com.belmetra.longanone.module.iptv.viewmodel;

import dagger.internal.Preconditions;

/**
 * Supplies IptvEpgPlayerViewModel's fully qualified name after passing it through Preconditions.checkNotNullFromProvides.
 */
public final class EpgPlayerViewModelNameProvider {
    public static String className() {
        return Preconditions.checkNotNullFromProvides(EpgPlayerViewModelName.getClassName());
    }
}
