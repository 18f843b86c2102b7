package com.belmetra.longanone.module.iptv.viewmodel;

import dagger.internal.Preconditions;

/**
 * Supplies StalkerIptvViewModel's fully qualified name after passing it through Preconditions.checkNotNullFromProvides.
 */
public final class StalkerIptvViewModelNameProvider {
    public static String className() {
        return Preconditions.checkNotNullFromProvides(StalkerIptvViewModelName.getClassName());
    }
}
