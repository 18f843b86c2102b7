/*
 * Passes a constant class-name literal through Dagger's provides-method null check; the literal is
 * never null, so the check always passes and returns it unchanged.
 */
package com.belmetra.longanone.module.core.setting.viewmodel;

import dagger.internal.Preconditions;

/**
 * The Hilt view model key of AboutViewModel: its fully qualified name.
 */
public final class AboutViewModelNameProvider {

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(
                "com.belmetra.longanone.module.core.setting.viewmodel.AboutViewModel");
    }
}
