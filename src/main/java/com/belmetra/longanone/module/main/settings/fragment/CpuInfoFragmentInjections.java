/*
 * Static setter that writes CpuInfoFragment's protected settings field from within the same
 * package.
 */
package com.belmetra.longanone.module.main.settings.fragment;

import com.belmetra.lib.commons.settings.ISettings;

/**
 * Sets CpuInfoFragment's injected fields.
 */
public final class CpuInfoFragmentInjections {

    public static void injectSettings(CpuInfoFragment instance, ISettings settings) {
        instance.settings = settings;
    }
}
