/*
 * provide() passes the literal through Dagger's null check for provided values. The literal must
 * be changed whenever FilePickerViewModel is renamed or moved.
 */
package com.belmetra.longanone.module.core.filepicker;

import dagger.internal.Preconditions;

/**
 * The Hilt view model key of FilePickerViewModel: its fully qualified name.
 */
public final class FilePickerViewModelLookup {

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(
                "com.belmetra.longanone.module.core.filepicker.FilePickerViewModel");
    }
}
