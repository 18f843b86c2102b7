package com.belmetra.longanone.module.iptv.viewmodel;

import dagger.internal.Preconditions;

/**
 * Supplies IptvEditCategoryViewModel's fully qualified name after passing it through Preconditions.checkNotNullFromProvides.
 */
public final class EditCategoryViewModelNameProvider {
    public static String className() {
        return Preconditions.checkNotNullFromProvides(EditCategoryViewModelName.getClassName());
    }
}
