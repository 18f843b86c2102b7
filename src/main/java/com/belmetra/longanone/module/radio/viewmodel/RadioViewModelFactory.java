/*
 * Declares how a RadioViewModel is obtained for a given ViewModelStoreOwner.
 */
package com.belmetra.longanone.module.radio.viewmodel;

import androidx.lifecycle.ViewModelStoreOwner;

public interface RadioViewModelFactory {
    RadioViewModel createViewModel(ViewModelStoreOwner owner);
}
