package com.belmetra.longanone.module.main.settings;

/**
 * Injection entry point for GuidedStepActivity, obtained through d() in
 * InjectableSettingsActivity.
 */
public interface GuidedStepInjector {
    void inject(GuidedStepActivity activity);
}
