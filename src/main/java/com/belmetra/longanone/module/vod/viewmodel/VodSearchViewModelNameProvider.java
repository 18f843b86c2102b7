/*
 * Supplies the search view model's class name to the dependency graph, throwing
 * NullPointerException if SearchViewModelClassName returns null.
 */
package com.belmetra.longanone.module.vod.viewmodel;

import dagger.internal.Preconditions;

/**
 * Returns Preconditions.checkNotNullFromProvides applied to SearchViewModelClassName's class name.
 */
public final class VodSearchViewModelNameProvider {
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(SearchViewModelClassName.getClassName());
    }
}
