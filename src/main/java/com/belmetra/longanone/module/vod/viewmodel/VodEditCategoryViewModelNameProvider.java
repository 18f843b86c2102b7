package com.belmetra.longanone.module.vod.viewmodel;

import dagger.internal.Preconditions;

public final class VodEditCategoryViewModelNameProvider {
    public static String provide() {
        // Returns the literal class name after passing it through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(VodEditCategoryViewModelName.getClassName());
    }
}
