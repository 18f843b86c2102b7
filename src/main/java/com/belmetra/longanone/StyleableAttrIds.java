/*
 * Exposes a leanback styleable array under one public name; the private constructor keeps this
 * holder from being instantiated.
 */
package com.belmetra.longanone;

/**
 * Attribute arrays read with obtainStyledAttributes. imageCardViewAttrs holds leanback's
 * lbImageCardView attributes: index 0 the info area background, index 1 the card type flags.
 */
public final class StyleableAttrIds {

    public static final int[] imageCardViewAttrs = androidx.leanback.R.styleable.lbImageCardView;

    private StyleableAttrIds() {
    }
}
