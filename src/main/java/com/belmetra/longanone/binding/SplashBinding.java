/*
 * Inflates the splash layout without a parent and exposes it as a ViewBinding whose only view is
 * the root.
 */
package com.belmetra.longanone.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belmetra.longanone.xtream_pure.R;

/**
 * Binding of the launcher's splash layout. It holds no views besides the root.
 */
public final class SplashBinding implements ViewBinding {
    @NonNull
    private final View root;

    private SplashBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and a false attach flag mean the caller must set the root as content or
        // add it to a container.
        return new SplashBinding(inflater.inflate(R.layout.splash, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
