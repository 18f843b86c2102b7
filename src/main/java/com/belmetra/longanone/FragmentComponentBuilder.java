/*
 * Covariant overrides make fragment return this interface for chaining and build return
 * FragmentComponent, so callers need no casts after building.
 */
package com.belmetra.longanone;

import androidx.fragment.app.Fragment;

/**
 * Hilt's FragmentComponentBuilder whose build returns this app's FragmentComponent, so the real Hilt managers and
 * AppComponent use one builder type.
 */
public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    @Override
    FragmentComponentBuilder fragment(Fragment fragment);

    @Override
    FragmentComponent build();
}
