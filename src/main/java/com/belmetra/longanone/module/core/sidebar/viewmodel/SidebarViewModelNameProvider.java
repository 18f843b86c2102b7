/*
 * Passes a constant class-name literal through Dagger's provides-method null check; the literal is
 * never null, so the check always passes and returns it unchanged.
 */
package com.belmetra.longanone.module.core.sidebar.viewmodel;

import dagger.internal.Preconditions;

/**
 * The Hilt view model key of SidebarViewModel: its fully qualified name.
 */
public final class SidebarViewModelNameProvider {

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(
                "com.belmetra.longanone.module.core.sidebar.viewmodel.SidebarViewModel");
    }
}
