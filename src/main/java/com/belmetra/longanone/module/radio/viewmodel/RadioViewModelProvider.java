/*
 * Gets the RadioViewModel from the owner's ViewModelStore, so repeated calls with the same owner
 * return the same instance.
 */
package com.belmetra.longanone.module.radio.viewmodel;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class RadioViewModelProvider implements RadioViewModelFactory {
    @Override
    public RadioViewModel createViewModel(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner).get(RadioViewModel.class);
    }
}
