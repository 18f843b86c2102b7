/*
 * A mutable holder of two public strings with no defaults, so either may be null.
 */
package com.belmetra.longanone.ui.common.presenter.model;

/**
 * A title and a subtitle, shown by TextPairBinding.
 */
public class TextItem {
    public String title;
    public String subtitle;
}
