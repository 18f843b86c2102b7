/*
 * Animates a view's layout width from its current measured width to a target over 150 ms,
 * rewriting its LayoutParams on each frame. Each static helper builds one animator per call and
 * starts it. When a completion callback is given, the animator is also held in a static list until
 * it ends, and a second end listener removes it.
 */
package com.belmetra.longanone.ui.base.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.function.Consumer;

public class ViewWidthAnimator implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Holds strong references only to animators that have a listener attached; each is removed
     * when its animation ends.
     */
    private static final ArrayList<ValueAnimator> activeAnimators = new ArrayList<>();

    private final ValueAnimator animator;

    private final View view;

    public ViewWidthAnimator(View view, int fromWidth, int toWidth) {
        this.view = view;
        this.animator = ValueAnimator.ofInt(fromWidth, toWidth);
        this.animator.addUpdateListener(this);
        this.animator.setDuration(150);
    }

    public static void animateWidth(View view, int toWidth) {
        startWidthAnimation(view, toWidth, null);
    }

    public static void animateWidthWithCallback(View view, int toWidth, Consumer<Animator> onAnimationEnd) {
        startWidthAnimation(view, toWidth, onAnimationEnd);
    }

    public static void collapseWidth(View view) {
        startWidthAnimation(view, 0, null);
    }

    protected static void startWidthAnimation(View view, int toWidth, Consumer<Animator> onAnimationEnd) {
        // The start value is the last measured width, so a view not yet measured animates from 0;
        // for example, measured 300 with toWidth 0 shrinks the width from 300 to 0 over 150 ms.
        ViewWidthAnimator animator = new ViewWidthAnimator(view, view.getMeasuredWidth(), toWidth);
        if (onAnimationEnd != null) {
            animator.attachListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    onAnimationEnd.accept(animation);
                }
            });
        }
        animator.start();
    }

    public static void collapseWidthWithCallback(View view, Consumer<Animator> onAnimationEnd) {
        startWidthAnimation(view, 0, onAnimationEnd);
    }

    public void attachListener(Animator.AnimatorListener listener) {
        if (listener != null) {
            this.animator.addListener(listener);
            activeAnimators.add(this.animator);
            // This listener is added after the caller's, so the caller's onAnimationEnd runs
            // before the animator leaves the list.
            this.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    activeAnimators.remove(animation);
                }
            });
        }
    }

    public void start() {
        this.animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getLayoutParams must return non-null, so the view needs layout params, either from being
        // added to a parent or set directly.
        int w = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams lp = this.view.getLayoutParams();
        lp.width = w;
        this.view.setLayoutParams(lp);
    }

}
