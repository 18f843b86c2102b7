package com.belmetra.longanone.module.main.settings;

/**
 * Injection entry point for GuidedStepActivity, obtained through generatedComponent() in
 * InjectableSettingsActivity.
 */
public interface GuidedStepInjector {
    void injectGuidedStepActivity(GuidedStepActivity activity);
}
