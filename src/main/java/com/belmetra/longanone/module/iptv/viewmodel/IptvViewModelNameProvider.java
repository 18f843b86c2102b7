package com.belmetra.longanone.module.iptv.viewmodel;

import dagger.internal.Preconditions;

/**
 * Supplies IptvViewModel's fully qualified name after passing it through Preconditions.checkNotNullFromProvides.
 */
public final class IptvViewModelNameProvider {
    public static String className() {
        return Preconditions.checkNotNullFromProvides(IptvViewModelName.getClassName());
    }
}
