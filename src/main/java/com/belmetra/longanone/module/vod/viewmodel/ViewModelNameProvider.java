package com.belmetra.longanone.module.vod.viewmodel;

import dagger.internal.Preconditions;

/**
 * Returns Preconditions.checkNotNullFromProvides applied to VodMainViewModelName's class name.
 */
public final class ViewModelNameProvider {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(VodMainViewModelName.getClassName());
    }
}
