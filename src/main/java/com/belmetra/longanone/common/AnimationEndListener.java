/*
 * Leaves the start and repeat callbacks empty, so a subclass only has to implement onAnimationEnd,
 * which stays abstract.
 */
package com.belmetra.longanone.common;

import android.view.animation.Animation;

/**
 * An AnimationListener for callers that only need the end of an animation.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
