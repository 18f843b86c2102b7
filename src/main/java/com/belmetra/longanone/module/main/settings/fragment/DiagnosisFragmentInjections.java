/*
 * Static setter for DiagnosisFragment's protected settings field, which its actions read and
 * onChoice writes.
 */
package com.belmetra.longanone.module.main.settings.fragment;

import com.belmetra.lib.commons.settings.ISettings;

/**
 * Sets DiagnosisFragment's injected fields.
 */
public final class DiagnosisFragmentInjections {

    public static void injectSettings(DiagnosisFragment instance, ISettings settings) {
        instance.settings = settings;
    }
}
