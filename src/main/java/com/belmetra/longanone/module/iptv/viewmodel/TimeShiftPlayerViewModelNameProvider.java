package com.belmetra.longanone.module.iptv.viewmodel;

import dagger.internal.Preconditions;

/**
 * Supplies IptvTimeShiftPlayerViewModel's fully qualified name after passing it through Preconditions.checkNotNullFromProvides.
 */
public final class TimeShiftPlayerViewModelNameProvider {
    public static String className() {
        return Preconditions.checkNotNullFromProvides(TimeShiftPlayerViewModelName.getClassName());
    }
}
