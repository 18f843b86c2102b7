package com.belmetra.longanone.module.iptv.viewmodel;

import dagger.internal.Preconditions;

/**
 * Supplies IptvSearchViewModel's fully qualified name after passing it through Preconditions.checkNotNullFromProvides.
 */
public final class SearchViewModelNameProvider {
    public static String className() {
        return Preconditions.checkNotNullFromProvides(SearchViewModelName.getClassName());
    }
}
