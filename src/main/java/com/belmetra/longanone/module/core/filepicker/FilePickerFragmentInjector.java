/*
 * Called once from FilePickerFragment.onAttach after casting generatedComponent() to this type.
 */
package com.belmetra.longanone.module.core.filepicker;

/**
 * The fragment component implements it to fill FilePickerFragment's fields.
 */
public interface FilePickerFragmentInjector {

    void injectFilePickerFragment(FilePickerFragment instance);
}
