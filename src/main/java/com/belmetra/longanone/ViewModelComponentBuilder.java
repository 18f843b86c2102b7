/*
 * savedStateHandle returns this narrower builder so the chain stays typed, and build yields
 * ReceiverComponent directly, so callers of the chain need no cast.
 */
package com.belmetra.longanone;

import androidx.lifecycle.SavedStateHandle;

/**
 * Hilt's ViewModelComponentBuilder whose build returns this app's ReceiverComponent, so the real Hilt managers and
 * AppComponent use one builder type.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    @Override
    ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

    @Override
    ReceiverComponent build();
}
