/*
 * Declares one injection method per settings page. InjectableGuidedStepFragment casts its
 * component to this type, and each page calls its own method.
 */
package com.belmetra.longanone.module.main.settings.fragment;

/**
 * Injects the settings pages opened by GuidedStepActivity. The fragment component implements it.
 */
public interface SettingsFragmentsInjector {

    void injectAboutFragment(AboutFragment instance);

    void injectCpuInfoFragment(CpuInfoFragment instance);

    void injectDiagnosisFragment(DiagnosisFragment instance);

    void injectParentLockFragment(ParentLockFragment instance);
}
